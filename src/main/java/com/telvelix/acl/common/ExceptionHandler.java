package com.telvelix.acl.common;

import android.content.Context;

import com.octo.android.robospice.persistence.exception.SpiceException;

/**
 * One link of BaseRequestListener's failure chain; returns true when it handled the failure.
 */
public interface ExceptionHandler {
    boolean handle(Context context, SpiceException spiceException, Throwable cause);
}
