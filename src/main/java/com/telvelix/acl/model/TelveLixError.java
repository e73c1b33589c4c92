package com.telvelix.acl.model;

/**
 * Error body of a failed API call, e.g. {"error":"invalid_grant","description":"..."}.
 */
public class TelveLixError {
    private String error;
    private String description;

    public String getError() {
        return error;
    }

    public String getDescription() {
        return description;
    }
}
