/*
 * Base listener for RoboSpice requests: a failed request is offered to a list of exception
 * handlers in order, and it is logged only when none of them accepts it.
 */
package com.telvelix.acl.common;

import android.content.Context;
import android.util.Log;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import java.util.Collections;
import java.util.List;

public abstract class BaseRequestListener<RESULT> implements RequestListener<RESULT> {

    private final Context context;
    /**
     * Starts as an empty immutable list, so failures are logged until handlers are set.
     */
    private List<ExceptionHandler> exceptionHandlers = Collections.emptyList();

    protected BaseRequestListener(Context context) {
        this.context = context;
    }

    /**
     * Replaces the whole handler list; the list order is the order in which handlers are
     * consulted.
     */
    public void setExceptionHandlers(List<ExceptionHandler> exceptionHandlers) {
        this.exceptionHandlers = exceptionHandlers;
    }

    @Override
    public void onRequestFailure(SpiceException spiceException) {
        // The first handler that returns true stops the loop, so the handlers after it never see
        // that failure.
        for (ExceptionHandler exceptionHandler : exceptionHandlers) {
            if (exceptionHandler.handle(context, spiceException, spiceException.getCause())) {
                return;
            }
        }

        // Reached when the list is empty or every handler returned false.
        Log.e("ACL", "Unhandled exception", spiceException);
    }
}
