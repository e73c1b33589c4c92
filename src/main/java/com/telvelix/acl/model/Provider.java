/*
 * Five provider constants, one of them UNSUPPORTED.
 */
package com.telvelix.acl.model;

public enum Provider {
    SPRINT, XMOBILITY, FOGG, ZOOM, UNSUPPORTED
}
