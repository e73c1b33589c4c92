package com.telvelix.acl.model;

/**
 * Tokens as they are stored: the access and refresh tokens, their lifetime in seconds and the
 * version prefix of the app that obtained them.
 */
public class TokenInfo {
    private final String accessToken;
    private final String refreshToken;
    private final long expiresIn;
    private String prefixType;

    public TokenInfo(String accessToken, String refreshToken, long expiresIn) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.expiresIn = expiresIn;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setPrefixType(String prefixType) {
        this.prefixType = prefixType;
    }
}
