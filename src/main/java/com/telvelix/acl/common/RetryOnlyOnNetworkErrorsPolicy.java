package com.telvelix.acl.common;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.retry.DefaultRetryPolicy;

import retrofit.RetrofitError;

/**
 * A retry policy that behaves like {@link DefaultRetryPolicy}, but stops retrying once an
 * exception that isn't a network error was seen.
 */
public class RetryOnlyOnNetworkErrorsPolicy extends DefaultRetryPolicy {
    /**
     * This flag is set once and never cleared, so each request needs its own policy instance.
     */
    private boolean dontRetry = false;

    public RetryOnlyOnNetworkErrorsPolicy() {
    }

    @Override
    public int getRetryCount() {
        return dontRetry ? 0 : super.getRetryCount();
    }

    @Override
    public void retry(SpiceException e) {
        // The flag is set before super.retry runs, so the count drops to 0 from then on and no
        // further retries happen.
        if (!(e.getCause() instanceof RetrofitError) || ((RetrofitError) e.getCause()).getKind() != RetrofitError.Kind.NETWORK) {
            dontRetry = true;
        }
        super.retry(e);
    }
}
