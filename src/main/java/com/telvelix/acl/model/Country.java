package com.telvelix.acl.model;

/**
 * Countries the service is sold in.
 */
public enum Country {
}
