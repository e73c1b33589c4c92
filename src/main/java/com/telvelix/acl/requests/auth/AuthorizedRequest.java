/*
 * Runs an API call that needs an access token and retries it once after recovering the token.
 * loadDataFromNetwork passes the stored access token to the subclass's loadData. If that throws
 * AuthorizationRequiredException, which is also thrown when no token is stored, it first tries the
 * stored refresh token against the service and saves the new tokens. If that fails, it asks the
 * configured Authorizer for an AuthorizingRequest and runs it. Only when one of these succeeds is
 * loadData called a second time.
 */
package com.telvelix.acl.requests.auth;

import com.telvelix.acl.TelveLix;
import com.telvelix.acl.common.Authorizer;
import com.telvelix.acl.exceptions.InvalidGrantException;
import com.telvelix.acl.model.GrantType;
import com.telvelix.acl.model.OAuthToken;
import com.telvelix.acl.model.TokenInfo;
import com.google.common.base.Strings;

/**
 * Represents some API call which requires access token authorization
 * If there is no valid access token it first try to get it either from refresh code (if exists)
 * or by using {@link "Authorizer"}
 */
public abstract class AuthorizedRequest<RESPONSE> extends TokenBasedRequest<RESPONSE> {

    /**
     * Optional; when null, authorize() reports false and only the refresh path can recover a
     * token.
     */
    private Authorizer authorizer;

    public AuthorizedRequest(Class<RESPONSE> clazz) {
        super(clazz);
    }

    @Override
    public RESPONSE loadDataFromNetwork() {
        // Every token path below reads and writes this storage, so it is checked before any
        // network work starts.
        if (getAuthTokenStorage() == null) {
            throw new RuntimeException("Auth token storage not provided");
        }

        RESPONSE data;
        try {
            data = loadData(getToken());
        } catch (AuthorizationRequiredException e) {
            // Short-circuit order: the refresh token is tried first, and the Authorizer only when
            // refreshing fails or no refresh token is stored.
            if (!refreshToken() && !authorize()) {
                throw new AuthorizationRequiredException();
            }

            // This second call is not guarded, so a second authorization failure goes straight to
            // the caller.
            data = loadData(getToken());
        }

        return data;
    }

    public abstract RESPONSE loadData(String accessToken);

    /**
     * A null or empty stored token becomes AuthorizationRequiredException, so it takes the same
     * recovery path as a token the server rejected.
     */
    private String getToken() {
        String token = getAuthTokenStorage().getAccessToken();
        if (Strings.isNullOrEmpty(token)) {
            throw new AuthorizationRequiredException();
        }
        return token;
    }

    /**
     * Returns true only after the service returns a token and storage has been updated; an
     * InvalidGrantException from the service gives false, so the Authorizer is tried next.
     */
    private boolean refreshToken() {
        boolean refreshed = false;
        try {
            if (!Strings.isNullOrEmpty(getAuthTokenStorage().getRefreshToken())) {
                OAuthToken auth = ((TelveLix) getService()).authWithRefreshToken(
                        getAuthHeaderValue(),
                        getAuthTokenStorage().getRefreshToken(),
                        GrantType.refresh_token);
                TokenInfo tokenInfo = auth.getTokenInfo();
                // Stamps the new token with this request's prefix type before it replaces the
                // stored tokens.
                tokenInfo.setPrefixType(getPrefixType());
                getAuthTokenStorage().updateTokens(tokenInfo);
                refreshed = true;
            } else {
                refreshed = false;
            }
        } catch (InvalidGrantException ignored) {
        }

        return refreshed;
    }

    /**
     * Runs the AuthorizingRequest synchronously, after this request's properties are applied to
     * it. Any exception from it is wrapped in AuthorizationRequiredException. A null Authorizer,
     * or a null request from it, gives false.
     */
    private boolean authorize() {
        boolean authorized = false;
        try {
            AuthorizingRequest authorizingRequest =  authorizer == null ? null : authorizer.authorize();
            if (authorizingRequest != null){
                applyProperties(authorizingRequest).loadDataFromNetwork();
                authorized = true;
            } else {
                authorized = false;
            }
        } catch (Exception e) {
            throw new AuthorizationRequiredException(e);
        }

        return authorized;

    }


    public void setAuthorizer(Authorizer authorizer){
        this.authorizer = authorizer;
    }
}
