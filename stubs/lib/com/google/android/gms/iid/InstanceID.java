package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for Google Play services' instance ids, which no registry serves: the push token for a
 * sender and scope is made on this device the first time it is asked for, and kept.
 */
public class InstanceID {
    private final SharedPreferences myPrefs;

    private InstanceID(Context context) {
        myPrefs = context.getSharedPreferences("gcm-stand-in-tokens", Context.MODE_PRIVATE);
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context.getApplicationContext());
    }

    public String getToken(String authorizedEntity, String scope) {
        String key = authorizedEntity + "|" + scope;
        String token = myPrefs.getString(key, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            myPrefs.edit().putString(key, token).commit();
        }
        return token;
    }
}
