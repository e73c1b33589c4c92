package com.telvelix.acl.model;

/**
 * The data every account has: its id, phone number and use type.
 */
public class BasicAccountInfo {
    private String accountId;
    private String phoneNumber;
    private UseType useType;

    public String getAccountId() {
        return accountId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public UseType getUseType() {
        return useType;
    }
}
