package com.telvelix.acl.model;

/**
 * How an account may buy more service.
 */
public enum PurchaseOption {
    CAN_PURCHASE, CANNOT_PURCHASE
}
