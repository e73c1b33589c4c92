package com.telvelix.acl.model;

/**
 * Response body of the API call that names it; the app reads none of its fields.
 */
public class AccountDeviceActivationResponse {
}
