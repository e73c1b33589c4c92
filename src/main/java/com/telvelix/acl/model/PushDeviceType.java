package com.telvelix.acl.model;

/**
 * Push platforms a token can be registered for.
 */
public enum PushDeviceType {
    ANDROID
}
