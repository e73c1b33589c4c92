/*
 * Fetches a SipConfig from the authorized service for this device. Both constructors read the
 * device id and phone radio type from DeviceIdUtil when the request is built. The one-argument
 * form also reads the SIM value there, while the two-argument form takes it from the caller.
 * loadData forwards the three captured values with the auth token, and equality and hashing use
 * the same three.
 */
package com.telvelix.acl.requests;

import android.content.Context;

import com.telvelix.acl.model.PhoneRadioType;
import com.telvelix.acl.model.SipConfig;
import com.telvelix.acl.requests.auth.AuthorizedRequest;
import com.telvelix.acl.util.DeviceIdUtil;
import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

public class SipConfigRequest extends AuthorizedRequest<SipConfig> {

    private final String deviceId;
    private final String deviceSid;
    private final PhoneRadioType phoneRadioType;

    public SipConfigRequest(Context context) {
        super(SipConfig.class);
        // Device values are read once here, so loadData sends what was current at construction,
        // not at send time.
        this.deviceId =  DeviceIdUtil.getDeviceId(context);
        this.deviceSid = DeviceIdUtil.getDeviceSim(context);
        this.phoneRadioType = DeviceIdUtil.getDevicePhoneType(context);
    }
    public SipConfigRequest(Context context, String sID) {
        super(SipConfig.class);
        this.deviceId =  DeviceIdUtil.getDeviceId(context);
        // The caller's value is stored as given, including null, in place of the one DeviceIdUtil
        // would return.
        this.deviceSid = sID;
        this.phoneRadioType = DeviceIdUtil.getDevicePhoneType(context);
    }
    @Override
    public SipConfig loadData(String auth) {
        return getService().sipConfig(auth, deviceId, deviceSid, phoneRadioType);
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceSid() {
        return deviceSid;
    }

    public PhoneRadioType getPhoneRadioType() {
        return phoneRadioType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SipConfigRequest that = (SipConfigRequest) o;

        return Objects.equal(deviceId, that.deviceId) &&
                Objects.equal(deviceSid, that.deviceSid) &&
                Objects.equal(phoneRadioType, that.phoneRadioType);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(deviceId, deviceSid, phoneRadioType);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("deviceId", deviceId)
                .add("deviceSid", deviceSid)
                .add("phoneRadioType", phoneRadioType)
                .toString();
    }
}
