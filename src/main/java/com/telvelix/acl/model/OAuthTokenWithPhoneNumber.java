package com.telvelix.acl.model;

/**
 * A token issued together with a new account's phone number.
 */
public class OAuthTokenWithPhoneNumber extends OAuthToken {
    private String phoneNumber;
}
