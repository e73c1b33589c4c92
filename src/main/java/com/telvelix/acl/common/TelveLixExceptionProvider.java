/*
 * Chooses a TelveLixException subtype for an HTTP failure. The status code is checked first and
 * the error code from the parsed body second. Each result carries the original RetrofitError along
 * with the body's error code and description.
 */
package com.telvelix.acl.common;

import com.telvelix.acl.TelveLixException;
import com.telvelix.acl.exceptions.InvalidGrantException;
import com.telvelix.acl.exceptions.NoActivePhoneOnAccountException;
import com.telvelix.acl.exceptions.OutOfCreditException;
import com.telvelix.acl.model.TelveLixError;

import retrofit.RetrofitError;

/**
 * Maps an HTTP error and its parsed body to a TelveLixException subtype.
 */
public class TelveLixExceptionProvider {
    /**
     * HTTP status 402 Payment Required.
     */
    private static final int PAYMENT_REQUIRED = 402;

    /**
     * Precondition: cause must have a response. TelveLixErrorHandler calls this only for HTTP-kind
     * errors.
     */
    public TelveLixException get(RetrofitError cause, TelveLixError error) {
        TelveLixException exception;

        // Status wins over body: a 402 with error code "invalid_grant" still becomes
        // OutOfCreditException.
        if (cause.getResponse().getStatus() == PAYMENT_REQUIRED) {
            exception = new OutOfCreditException(cause, error.getError(), error.getDescription());
        } else {

            // error.getError() must be non-null, because a switch on a null String throws
            // NullPointerException.
            switch (error.getError()) {
                case "invalid_grant":
                    exception = new InvalidGrantException(cause, error.getError(), error.getDescription());
                    break;
                case "no_active_phone_on_account":
                    exception = new NoActivePhoneOnAccountException(cause, error.getError(), error.getDescription());
                    break;
                // Any error code without a dedicated subtype falls back to the base
                // TelveLixException.
                default:
                    exception = new TelveLixException(cause, error.getError(), error.getDescription());
            }
        }

        return exception;
    }
}
