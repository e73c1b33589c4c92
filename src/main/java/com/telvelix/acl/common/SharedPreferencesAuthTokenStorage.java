/*
 * Keeps the access and refresh tokens in a private SharedPreferences file named after the app
 * package. Reads return null when no token was stored. Updates write both tokens together, and
 * clearing removes both.
 */
package com.telvelix.acl.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.telvelix.acl.model.TokenInfo;

/**
 * A simple implementation of {@link AuthTokenStorage} that stores the access and refresh tokens in
 * SharedPreferences.
 */
public class SharedPreferencesAuthTokenStorage implements AuthTokenStorage {
    private static final String PREFS_PREFIX = "acl-tokenStorage-";
    private static final String ACCESS_TOKEN_KEY = "accessToken";
    private static final String REFRESH_TOKEN_KEY = "refreshToken";

    private final SharedPreferences sharedPreferences;

    public SharedPreferencesAuthTokenStorage(Context context) {
        // The file name is the prefix plus the package name; for a package com.example.app that
        // gives "acl-tokenStorage-com.example.app".
        sharedPreferences = context.getSharedPreferences(PREFS_PREFIX + context.getPackageName(), Context.MODE_PRIVATE);
    }

    @Override
    public String getAccessToken() {
        return sharedPreferences.getString(ACCESS_TOKEN_KEY, null);
    }

    @Override
    public String getRefreshToken() {
        return sharedPreferences.getString(REFRESH_TOKEN_KEY, null);
    }

    @Override
    public void updateTokens(TokenInfo tokenInfo) {
        // A null TokenInfo is ignored, so the stored tokens stay as they were.
        if (tokenInfo != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(ACCESS_TOKEN_KEY, tokenInfo.getAccessToken());
            editor.putString(REFRESH_TOKEN_KEY, tokenInfo.getRefreshToken());
            // apply() commits to memory at once and writes to disk asynchronously, so a following
            // getAccessToken already sees the new value.
            editor.apply();
        }
    }

    @Override
    public void clearTokens() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // In SharedPreferences, putString with a null value removes the key, so both getters fall
        // back to their null default afterwards.
        editor.putString(ACCESS_TOKEN_KEY, null);
        editor.putString(REFRESH_TOKEN_KEY, null);
        editor.apply();
    }
}
