package com.telvelix.acl.common;

import com.telvelix.acl.requests.auth.AuthorizingRequest;

/**
 * Supplies the request that obtains new tokens when neither a stored nor a refreshed token works;
 * null when it has none.
 */
public interface Authorizer {
    AuthorizingRequest authorize();
}
