/*
 * Sends a map of diagnostic entries together with the device's radio type, device id and two SIM
 * values. It extends TelveLixRequest rather than AuthorizedRequest and passes no auth token. The
 * device values are read from DeviceIdUtil when the request is built, and loadDataFromNetwork
 * forwards them with the entries. Equality, hashing and toString use only the entries, so two
 * requests with the same map are equal whatever their device values.
 */
package com.telvelix.acl.requests;

import android.content.Context;

import com.telvelix.acl.model.PhoneRadioType;
import com.telvelix.acl.requests.auth.TelveLixRequest;
import com.telvelix.acl.util.DeviceIdUtil;
import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

import java.util.Map;

public class SubmitDiagnosticReportHfaRequest extends TelveLixRequest<Void> {

    private final Map<String, String> entries;
    private final String deviceId;
    private final PhoneRadioType devicePhoneType;
    private final String[] deviceSims;

    public SubmitDiagnosticReportHfaRequest(Context context, Map<String, String> entries) {
        super(Void.class);
        deviceSims = DeviceIdUtil.getDeviceSims(context, 2);
        deviceId = DeviceIdUtil.getDeviceId(context);
        devicePhoneType = DeviceIdUtil.getDevicePhoneType(context);
        this.entries = entries;
    }

    @Override
    public Void loadDataFromNetwork() throws Exception {
        getService().submitDiagnosticReport(devicePhoneType, deviceId,
                deviceSims[0], deviceSims[1], entries);
        return null;
    }

    public Map<String, String> getEntries() {
        return entries;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SubmitDiagnosticReportHfaRequest that = (SubmitDiagnosticReportHfaRequest) o;

        return Objects.equal(entries, that.entries);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(entries);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("entries", entries)
                .toString();
    }
}
