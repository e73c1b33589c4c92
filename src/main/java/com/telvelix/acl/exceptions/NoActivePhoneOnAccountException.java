/*
 * An exception that adds nothing to TelveLixException, so callers can catch this API error apart
 * from others.
 */
package com.telvelix.acl.exceptions;

import com.telvelix.acl.TelveLixException;

import retrofit.RetrofitError;

/**
 * The account has no active phone.
 */
public class NoActivePhoneOnAccountException extends TelveLixException {
    public NoActivePhoneOnAccountException(RetrofitError cause, String error, String description) {
        super(cause, error, description);
    }
}
