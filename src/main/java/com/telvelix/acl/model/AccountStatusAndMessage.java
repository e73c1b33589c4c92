/*
 * Holds an account status with a message and a numeric code.
 */
package com.telvelix.acl.model;

import com.google.common.base.MoreObjects;

public class AccountStatusAndMessage {
    private Status status;
    private String message;
    private Integer code;

    public Status getStatus() { return status;}
    public String getMessage() {return message;}
    /**
     * Unboxes the Integer field, so a null code throws NullPointerException here.
     */
    public int getCode() {return code;}

    @Override
        public String toString() {
            // status must be non-null for name().
            return MoreObjects.toStringHelper(AccountStatusAndMessage.class).add("status", status.name())
                    .add("code", getCode()).add("message", getMessage()).toString();
    }

    public enum Status {
        ACTIVE, PENDING, DELETED, SUSPENDED, CANCELLED;
    }

}
