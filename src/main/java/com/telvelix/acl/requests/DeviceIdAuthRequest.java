package com.telvelix.acl.requests;

import android.content.Context;

import com.telvelix.acl.model.GrantType;
import com.telvelix.acl.model.OAuthToken;
import com.telvelix.acl.model.PhoneRadioType;
import com.telvelix.acl.requests.auth.AuthorizingRequest;
import com.telvelix.acl.util.DeviceIdUtil;

/**
 * Signs in with the device id and the SIMs (two slots); the values are read when the request is built.
 */
public class DeviceIdAuthRequest extends AuthorizingRequest {
    private final String deviceId;
    private final String[] deviceSims;
    private final PhoneRadioType radioType;

    public DeviceIdAuthRequest(Context context) {
        deviceId = DeviceIdUtil.getDeviceId(context);
        deviceSims = DeviceIdUtil.getDeviceSims(context, 2);
        radioType = DeviceIdUtil.getDevicePhoneType(context);
    }

    @Override
    protected OAuthToken authenticate() {
        return getService().authWithDeviceId(getAuthHeaderValue(), deviceId, null,
                deviceSims[0], deviceSims[1], radioType, GrantType.device_id);
    }
}
