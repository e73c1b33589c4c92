package com.telvelix.acl.util;

/**
 * Single-method callback: A is the argument type, R the return type.
 */
public interface ArgCallback<R, A> {
    R call(A argument);
}
