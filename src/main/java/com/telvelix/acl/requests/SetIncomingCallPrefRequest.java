/*
 * Sends a single boolean incoming-call preference to the authorized service and returns no data.
 * The flag is fixed at construction. equals, hashCode and toString depend only on it, so two
 * requests with the same flag compare equal.
 */
package com.telvelix.acl.requests;

import com.telvelix.acl.requests.auth.AuthorizedRequest;
import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

public class SetIncomingCallPrefRequest extends AuthorizedRequest<Void> {

    private final boolean usePV;

    public SetIncomingCallPrefRequest(boolean usePV) {
        super(Void.class);
        this.usePV = usePV;
    }

    @Override
    public Void loadData(String auth) {
        getService().setIncomingCallPreference(auth, usePV);
        // The result type is Void, so null is the only value this can return.
        return null;
    }

    public boolean isUsePV() {
        return usePV;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SetIncomingCallPrefRequest that = (SetIncomingCallPrefRequest) o;

        return Objects.equal(usePV, that.usePV);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(usePV);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("usePV", usePV)
                .toString();
    }
}
