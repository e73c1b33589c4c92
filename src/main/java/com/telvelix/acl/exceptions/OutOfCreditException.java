package com.telvelix.acl.exceptions;

import com.telvelix.acl.TelveLixException;

import retrofit.RetrofitError;

/**
 * The account has no credit left (HTTP 402).
 */
public class OutOfCreditException extends TelveLixException {
    public OutOfCreditException(RetrofitError cause, String error, String description) {
        super(cause, error, description);
    }
}
