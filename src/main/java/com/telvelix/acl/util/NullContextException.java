package com.telvelix.acl.util;

/**
 * A utility was handed a null Context.
 */
public class NullContextException extends Exception {
}
