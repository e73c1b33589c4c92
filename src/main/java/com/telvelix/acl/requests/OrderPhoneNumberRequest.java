/*
 * Asks the service to order one specific phone number for the token's account and returns the
 * resulting Phone. The number is the only state and drives equality, hashing and toString.
 */
package com.telvelix.acl.requests;

import com.telvelix.acl.model.Phone;
import com.telvelix.acl.requests.auth.AuthorizedRequest;
import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;

public class OrderPhoneNumberRequest extends AuthorizedRequest<Phone> {

    private final String phoneNumber;

    /**
     * A null number fails at construction with a NullPointerException carrying the message. For a
     * non-null String, String.valueOf returns that same string, so orderPhoneNumber receives the
     * value unchanged.
     */
    public OrderPhoneNumberRequest(String phoneNumber) {
        super(Phone.class);
        Preconditions.checkNotNull(phoneNumber, "phoneNumber can't be null");
        this.phoneNumber = String.valueOf(phoneNumber);
    }


    @Override
    public Phone loadData(String tokenValue) {
        return getService().orderPhoneNumber(tokenValue, phoneNumber);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this) //
                .add("phoneNumber", phoneNumber) //
                .toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        OrderPhoneNumberRequest that = (OrderPhoneNumberRequest) o;
        return Objects.equal(phoneNumber, that.phoneNumber);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(phoneNumber);
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
