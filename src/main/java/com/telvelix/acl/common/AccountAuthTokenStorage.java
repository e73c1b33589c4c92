/*
 * Implements AuthTokenStorage around the Android AccountManager, which it fetches from the
 * supplied Context once at construction and keeps for later calls.
 */
package com.telvelix.acl.common;

import android.accounts.AccountManager;
import android.content.Context;

import com.telvelix.acl.model.TokenInfo;

public class AccountAuthTokenStorage implements AuthTokenStorage {

    private AccountManager myAccountManager = null;

    public AccountAuthTokenStorage(Context context) {
        myAccountManager = AccountManager.get(context);
    }

    @Override
    public String getAccessToken() {
        return null;
    }

    @Override
    public String getRefreshToken() {
        return null;
    }

    @Override
    public void updateTokens(TokenInfo tokenInfo) {
    }

    @Override
    public void clearTokens() {
    }
}
