package com.telvelix.acl.exceptions;

import com.telvelix.acl.TelveLixException;

import retrofit.RetrofitError;

/**
 * The grant (password, refresh token or device id) was refused.
 */
public class InvalidGrantException extends TelveLixException {
    public InvalidGrantException(RetrofitError cause, String error, String description) {
        super(cause, error, description);
    }
}
