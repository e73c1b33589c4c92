package com.telvelix.acl.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * The device ids of the phone's SIM slots, read when the instance is made. A second slot counts
 * only when it reports an id of its own.
 */
public class TelephonyInfo {
    private String imsiSIM1;
    private String imsiSIM2;

    public static TelephonyInfo getInstance(Context context) {
        TelephonyInfo info = new TelephonyInfo();
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        info.imsiSIM1 = manager.getDeviceId();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && manager.getPhoneCount() > 1) {
            info.imsiSIM2 = manager.getDeviceId(1);
        }
        return info;
    }

    public boolean isDualSIM() {
        return imsiSIM2 != null;
    }

    public String getImsiSIM1() {
        return imsiSIM1;
    }

    public String getImsiSIM2() {
        return imsiSIM2;
    }
}
