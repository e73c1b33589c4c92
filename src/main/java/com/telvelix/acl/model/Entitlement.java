package com.telvelix.acl.model;

/**
 * Services an account is entitled to.
 */
public enum Entitlement {
}
