package com.telvelix.acl.requests.auth;

import com.telvelix.acl.model.OAuthToken;
import com.telvelix.acl.model.TokenInfo;

/**
 * A token call: the tokens it obtains are stored before they are returned.
 */
public abstract class AuthorizingRequest extends TokenBasedRequest<OAuthToken> {

    public AuthorizingRequest() {
        super(OAuthToken.class);
    }

    protected abstract OAuthToken authenticate();

    @Override
    public OAuthToken loadDataFromNetwork() {
        OAuthToken token = authenticate();
        TokenInfo tokenInfo = token.getTokenInfo();
        tokenInfo.setPrefixType(getPrefixType());
        getAuthTokenStorage().updateTokens(tokenInfo);
        return token;
    }
}
