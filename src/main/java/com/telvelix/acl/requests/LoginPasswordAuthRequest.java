/*
 * A token request for password sign-in: it keeps the user's name and password and sends them only
 * when the request runs.
 */
package com.telvelix.acl.requests;

import android.content.Context;

import com.telvelix.acl.model.GrantType;
import com.telvelix.acl.model.OAuthToken;
import com.telvelix.acl.requests.auth.AuthorizingRequest;

/**
 * Signs in with a user name and password.
 */
public class LoginPasswordAuthRequest extends AuthorizingRequest {
    private final String username;
    private final String password;

    public LoginPasswordAuthRequest(Context context, String username, String password) {
        this.username = username;
        this.password = password;
    }

    @Override
    protected OAuthToken authenticate() {
        // Sends the client credentials as a Basic header with the user's name, password and the
        // password grant; AuthorizingRequest stores the tokens that come back.
        return getService().authWithUsernameAndPassword(getAuthHeaderValue(), username, password, GrantType.password);
    }
}
