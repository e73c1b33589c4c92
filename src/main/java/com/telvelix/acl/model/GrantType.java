package com.telvelix.acl.model;

/**
 * OAuth grant types, sent as the grant_type form field by their names.
 */
public enum GrantType {
    password, refresh_token, device_id
}
