package com.telvelix.acl.requests.auth;

import android.util.Base64;

import com.telvelix.acl.common.AuthTokenStorage;

/**
 * A request that carries the client credentials, the version prefix and the token storage; the
 * spice service sets them before the request runs.
 */
public abstract class TokenBasedRequest<RESULT> extends TelveLixRequest<RESULT> {
    private AuthTokenStorage authTokenStorage;
    private String login;
    private String secret;
    private String prefixType;

    public TokenBasedRequest(Class<RESULT> clazz) {
        super(clazz);
    }

    public AuthTokenStorage getAuthTokenStorage() {
        return authTokenStorage;
    }

    public void setAuthTokenStorage(AuthTokenStorage authTokenStorage) {
        this.authTokenStorage = authTokenStorage;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getPrefixType() {
        return prefixType;
    }

    public void setPrefixType(String prefixType) {
        this.prefixType = prefixType;
    }

    /**
     * "Basic " and base64 of "login:secret", the client credentials of a token call.
     */
    public String getAuthHeaderValue() {
        return "Basic " + Base64.encodeToString((login + ":" + secret).getBytes(), Base64.NO_WRAP);
    }

    /**
     * Hands this request's service, storage and credentials on to another request, so that it can
     * run inside this one.
     */
    public <T extends TokenBasedRequest<?>> T applyProperties(T request) {
        request.setService(getService());
        request.setAuthTokenStorage(authTokenStorage);
        request.setLogin(login);
        request.setSecret(secret);
        request.setPrefixType(prefixType);
        return request;
    }
}
