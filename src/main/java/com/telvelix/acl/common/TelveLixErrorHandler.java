/*
 * Retrofit error handler that turns failed calls into more specific exceptions. A 401 response
 * becomes AuthorizationRequiredException. Other HTTP errors with a parsable body go through
 * TelveLixExceptionProvider, and everything else is returned as the original RetrofitError.
 */
package com.telvelix.acl.common;

import com.telvelix.acl.model.TelveLixError;
import com.telvelix.acl.requests.auth.AuthorizationRequiredException;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

public class TelveLixErrorHandler implements ErrorHandler {

    private TelveLixExceptionProvider telveLixExceptionProvider = new TelveLixExceptionProvider();

    @Override
    public Throwable handleError(RetrofitError cause) {
        // The original error is the default result, and any step below that fails leaves it in
        // place.
        RuntimeException exception = cause;
        try {
            // The 401 check comes first, so an unauthorized response never has its body parsed.
            if (isAuthorizationError(cause)) {
                exception = new AuthorizationRequiredException();
            } else if (cause.getKind() == RetrofitError.Kind.HTTP) {
                // If getBodyAs throws, or the provider throws, the catch below swallows the
                // exception and the RetrofitError is returned.
                TelveLixError error = (TelveLixError) cause.getBodyAs(TelveLixError.class);
                if (error != null) {
                    exception = telveLixExceptionProvider.get(cause, error);
                }
            }
        } catch (RuntimeException ignored) {
        }
        return exception;
    }

    private boolean isAuthorizationError(RetrofitError error) {
        // Network errors carry no response, so the null check keeps them out of this branch.
        return error.getResponse() != null && error.getResponse().getStatus() == 401;
    }
}
