package com.telvelix.acl.model;

/**
 * How a promo offer is bought.
 */
public enum PurchaseType {
}
