/*
 * Reads device and SIM identifiers through TelephonyManager and SubscriptionManager. getDeviceId
 * falls back to the hardware serial when no device id is reported, and getDevicePhoneType maps the
 * telephony phone type to PhoneRadioType. getDeviceSims collects SIM identifiers in a way that
 * depends on the API level, and returns them in an array of a chosen length.
 */
package com.telvelix.acl.util;

import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.telvelix.acl.model.PhoneRadioType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DeviceIdUtil {

    /**
     * On CDMA, a missing id is read once more after a 3-second sleep that blocks the calling
     * thread. If it is still empty, or on any other radio type, Build.SERIAL is returned.
     */
    public static String getDeviceId(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = telephonyManager.getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            // on CDMA retry once after a delay before falling back to the serial
            if (getDevicePhoneType(context) == PhoneRadioType.PHONE_TYPE_CDMA) {
                try {
                    Thread.sleep(3000);
                    deviceId = telephonyManager.getDeviceId();
                    if (!TextUtils.isEmpty(deviceId)) {
                        return deviceId;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else if (TextUtils.isEmpty(deviceId)) {
                deviceId = Build.SERIAL;
            }
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = Build.SERIAL;
            }
            Log.i("ACL:DeviceIdUtil", String.format("deviceId = %s ", deviceId));
        }
        return deviceId;
    }

    public static String getDeviceSim(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceSim = telephonyManager.getSimSerialNumber();
        Log.i("ACL:DeviceIdUtil", String.format("deviceSim = %s ", deviceSim));
        // Keeps only digits, for example "8901-2345F" becomes "89012345"; null passes through
        // unchanged.
        return deviceSim == null ? deviceSim : deviceSim.replaceAll("[^\\d]", "");
    }

    public static PhoneRadioType getDevicePhoneType(Context context) {

        PhoneRadioType phoneRadioType = PhoneRadioType.PHONE_TYPE_NONE;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Types not listed below, such as PHONE_TYPE_NONE, stay PHONE_TYPE_NONE.
        int deviceType = telephonyManager.getPhoneType();

        switch (deviceType) {
            case (TelephonyManager.PHONE_TYPE_GSM):
                phoneRadioType = PhoneRadioType.PHONE_TYPE_GSM;
                break;
            case (TelephonyManager.PHONE_TYPE_CDMA):
                phoneRadioType = PhoneRadioType.PHONE_TYPE_CDMA;
                break;
            case (TelephonyManager.PHONE_TYPE_SIP):
                phoneRadioType = PhoneRadioType.PHONE_TYPE_SIP;
                break;
            default:
                break;
        }
        Log.i("ACL:DeviceIdUtil", String.format("phoneRadioType = %s ", phoneRadioType.name()));

        return phoneRadioType;
    }

    public static String getDeviceSim2(Context context) {
        //@ToDo
        return null;
    }

    /**
     * From Android 5.1, the ICCID of each active subscription is used. Earlier versions use IMSIs
     * from TelephonyInfo on dual-SIM devices, or otherwise the single SIM serial when a card is
     * present. The list is then fitted to sim_result_length by padding with empty strings or
     * dropping extras; a null length keeps every entry found.
     */
    public static String[] getDeviceSims(Context context, Integer sim_result_length) {
        List<String> device_sims = new ArrayList<String>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {

            SubscriptionManager manager = SubscriptionManager.from(context);
            List<SubscriptionInfo> list = manager.getActiveSubscriptionInfoList();
            // A null list, meaning no active subscriptions, is treated as empty.
            if (list == null)
                list = Collections.emptyList();

            for (SubscriptionInfo info : list)
                device_sims.add(info.getIccId());

        } else {

            TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(context);
            if (telephonyInfo.isDualSIM()) {
                device_sims.add(telephonyInfo.getImsiSIM1());
                device_sims.add(telephonyInfo.getImsiSIM2());
            } else {
                TelephonyManager tele_manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tele_manager != null) {
                    if (tele_manager.hasIccCard()) {
                        device_sims.add(tele_manager.getSimSerialNumber());
                    }
                }
            }
        }

        // Example: two SIMs found with sim_result_length 3 gives {sim1, sim2, ""}; with length 1
        // it gives {sim1}.
        String[] array = Collections.nCopies((sim_result_length != null) ? sim_result_length : device_sims.size(), "").toArray(new String[0]);
        for (int i = 0; i < array.length && i < device_sims.size(); i++) {
            array[i] = device_sims.get(i);
        }

        return array;
    }
}
