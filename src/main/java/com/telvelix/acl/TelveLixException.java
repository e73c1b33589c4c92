package com.telvelix.acl;

import retrofit.RetrofitError;

/**
 * An API call failed with an error body: the error code and its description, and the Retrofit
 * error as the cause.
 */
public class TelveLixException extends RuntimeException {
    private final String error;
    private final String description;

    public TelveLixException(RetrofitError cause, String error, String description) {
        super(error + ": " + description, cause);
        this.error = error;
        this.description = description;
    }

    public String getError() {
        return error;
    }

    public String getDescription() {
        return description;
    }
}
