package com.telvelix.acl.model;

/**
 * What a linked account is used for.
 */
public enum UseType {
}
