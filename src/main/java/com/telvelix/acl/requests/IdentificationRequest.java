/*
 * Builds an identification call that sends the device id, a SIM identifier and the radio type to
 * the service's identify method and returns a PhoneIdentification. It overrides
 * loadDataFromNetwork and passes no auth token. The three values are read through DeviceIdUtil
 * from the Context once, in the constructor. The request therefore carries the values as they
 * stood at construction, and the network call reuses them. Equality and hashing cover the same
 * three fields, so two requests built from the same device state compare equal.
 */
package com.telvelix.acl.requests;

import android.content.Context;

import com.telvelix.acl.model.PhoneIdentification;
import com.telvelix.acl.model.PhoneRadioType;
import com.telvelix.acl.requests.auth.TelveLixRequest;
import com.telvelix.acl.util.DeviceIdUtil;
import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

public class IdentificationRequest extends TelveLixRequest<PhoneIdentification> {

  private final String deviceId;
  private final String deviceSid;
  private final PhoneRadioType phoneRadioType;

  public IdentificationRequest(Context context) {
    super(PhoneIdentification.class);
    deviceId = DeviceIdUtil.getDeviceId(context);
    deviceSid = DeviceIdUtil.getDeviceSim(context);
    phoneRadioType = DeviceIdUtil.getDevicePhoneType(context);
  }

  /**
   * Works like the one-argument constructor, except that the SIM value comes from the caller
   * instead of DeviceIdUtil.getDeviceSim. The argument is stored as given, null included, and it
   * takes part in equality like the looked-up value would.
   */
  public IdentificationRequest(Context context, String SID) {
    super(PhoneIdentification.class);
    deviceId = DeviceIdUtil.getDeviceId(context);
    deviceSid = SID;
    phoneRadioType = DeviceIdUtil.getDevicePhoneType(context);
  }

  @Override
  public PhoneIdentification loadDataFromNetwork() {
    return getService().identify(deviceId, deviceSid, phoneRadioType);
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
  public String toString() {
    return MoreObjects.toStringHelper( this ) //
        .add( "deviceId", deviceId ) //
        .add( "deviceSid", deviceSid ) //
        .add( "phoneRadioType", phoneRadioType ) //
        .toString();
  }

  @Override
  public boolean equals( Object o ) {
    if ( this == o ) return true;
    if ( o == null || getClass() != o.getClass() ) return false;
    IdentificationRequest that = (IdentificationRequest) o;
    return Objects.equal( deviceId, that.deviceId ) &&
        Objects.equal( deviceSid, that.deviceSid ) &&
        Objects.equal( phoneRadioType, that.phoneRadioType );
  }

  @Override
  public int hashCode() {
    return Objects.hashCode( deviceId, deviceSid, phoneRadioType );
  }
}
