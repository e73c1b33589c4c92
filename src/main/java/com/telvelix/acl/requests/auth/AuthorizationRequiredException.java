package com.telvelix.acl.requests.auth;

/**
 * The call needs a valid access token and none could be had.
 */
public class AuthorizationRequiredException extends RuntimeException {
    public AuthorizationRequiredException() {
    }

    public AuthorizationRequiredException(Throwable cause) {
        super(cause);
    }
}
