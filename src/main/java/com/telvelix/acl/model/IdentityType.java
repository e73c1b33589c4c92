package com.telvelix.acl.model;

/**
 * Kinds of identity document.
 */
public enum IdentityType {
}
