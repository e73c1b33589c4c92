package com.telvelix.acl.common;

import com.telvelix.acl.model.TokenInfo;

/**
 * Where the access and refresh tokens are kept between requests.
 */
public interface AuthTokenStorage {
    String getAccessToken();

    String getRefreshToken();

    void updateTokens(TokenInfo tokenInfo);

    void clearTokens();
}
