/*
 * The token body as the API sends it, with a way to turn it into the TokenInfo that the token
 * storage keeps.
 */
package com.telvelix.acl.model;

/**
 * Body of a successful /auth/token call.
 */
public class OAuthToken {
    private String accessToken;
    private String refreshToken;
    private long expiresIn;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    /**
     * Copies the three fields into a new TokenInfo; its prefix type stays unset until the caller
     * sets it.
     */
    public TokenInfo getTokenInfo() {
        return new TokenInfo(accessToken, refreshToken, expiresIn);
    }
}
