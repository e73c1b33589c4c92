package com.telvelix.acl.util;

/**
 * Told of an exception that an AndroidUtil background check ran into.
 */
public interface AndroidUtilExceptionHandler {
    void handle(Exception exception);
}
