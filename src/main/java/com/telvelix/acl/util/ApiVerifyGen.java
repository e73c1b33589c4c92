/*
 * Builds a request verification string from the request path, the parameters and the current time
 * in milliseconds, all joined with colons. Parameters are joined as key=>value pairs separated by
 * colons. The string is transformed with RSA using a private key from a BKS keystore bundled as a
 * raw resource, and the result is Base64-encoded.
 */
package com.telvelix.acl.util;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.telvelix.acl.R;
import com.google.common.base.Joiner;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.util.Map;

import javax.crypto.Cipher;

public class ApiVerifyGen {
    /**
     * Example: params {a=1, b=2} become "a=>1:b=>2", in the map's own iteration order.
     */
    private static final Joiner.MapJoiner mapJoiner = Joiner.on(':').withKeyValueSeparator("=>");

    /**
     * Any failure, from loading the keystore to running the cipher, is rethrown as
     * IllegalStateException, so callers never receive the empty initial value.
     */
    private static String encode(Context context, String unique) {
        String encription = "";
        try (InputStream pushCertStream = context.getResources().openRawResource(R.raw.custom)) {
            Log.e("", pushCertStream == null ? "pushCertStream == null" : "pushCertStream != null");

            //-- Init BKS keystore
            KeyStore keyStore = KeyStore.getInstance("BKS");

            keyStore.load(pushCertStream, "KEYSTORE_PASSWORD".toCharArray());

            KeyStore.PrivateKeyEntry entry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(
                    "fpop_cert", new KeyStore.PasswordProtection("KEYSTORE_PASSWORD".toCharArray()));

            PrivateKey privateKey = entry.getPrivateKey();
            // With NoPadding the input bytes must fit within the key's modulus size; a longer
            // joined path and parameter string makes doFinal throw.
            Cipher cipher = Cipher.getInstance("RSA/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, privateKey);
            // Only the '=' padding is dropped; because NO_WRAP is not set, the output can contain
            // line breaks.
            encription = Base64.encodeToString(cipher.doFinal(unique.getBytes()), Base64.NO_PADDING);

            Log.i("", "Send custom as => " + encription);

        } catch (Exception e) {
            Log.e("", "Exception while performing encryption", e);
            e.printStackTrace();
            throw new IllegalStateException("No verification parameter", e);
        }

        return encription;
    }

    public static String generateCustomParam(Context context, final String req_path, final Map<String, String> params) {
        // The millisecond timestamp makes each result differ, even for the same path and params.
        return encode(context, String.format("%s:%s:%s", req_path, mapJoiner.join(params), System.currentTimeMillis()));

    }
}
