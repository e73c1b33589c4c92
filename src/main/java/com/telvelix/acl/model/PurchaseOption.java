package com.telvelix.acl.model;

/**
 * How an account may buy more service.
 */
public enum PurchaseOption {
    CANNOT_PURCHASE
}
