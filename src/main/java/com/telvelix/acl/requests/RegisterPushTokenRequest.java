/*
 * Registers a push token for this device with the service, under the caller's auth token. Device
 * id, SIM identifier and radio type are read through DeviceIdUtil when the request is built. They
 * are then sent, with the push token and the PushDeviceType, in one registerPushToken call. The
 * result type is Void, so loadData returns null and keeps nothing from the service. All five
 * stored values take part in equality, hashing and toString.
 */
package com.telvelix.acl.requests;

import android.content.Context;

import com.telvelix.acl.model.PhoneRadioType;
import com.telvelix.acl.model.PushDeviceType;
import com.telvelix.acl.requests.auth.AuthorizedRequest;
import com.telvelix.acl.util.DeviceIdUtil;
import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

public class RegisterPushTokenRequest extends AuthorizedRequest<Void> {

  private final String pushToken;
  private final String deviceId, deviceSid;
  private final PushDeviceType pushDeviceType;
  private final PhoneRadioType phoneRadioType;

  public RegisterPushTokenRequest(Context context, String pushToken, PushDeviceType pushDeviceType) {
    super( Void.class );
    this.pushToken = pushToken;
    this.deviceId = DeviceIdUtil.getDeviceId(context);
    this.deviceSid = DeviceIdUtil.getDeviceSim(context);
    this.phoneRadioType = DeviceIdUtil.getDevicePhoneType(context);
    this.pushDeviceType = pushDeviceType;
  }

  /**
   * Works like the three-argument constructor, except that the caller's SID replaces the value
   * from DeviceIdUtil.getDeviceSim. Device id and radio type are still read from the Context.
   */
  public RegisterPushTokenRequest(Context context, String pushToken, PushDeviceType pushDeviceType, String SID) {
    super( Void.class );
    this.pushToken = pushToken;
    this.deviceId = DeviceIdUtil.getDeviceId(context);
    this.deviceSid = SID;
    this.phoneRadioType = DeviceIdUtil.getDevicePhoneType(context);
    this.pushDeviceType = pushDeviceType;
  }

  @Override
  public Void loadData( String tokenValue ) {
    // The arguments go in the order push token, device id, SIM, push device type, radio type. That
    // differs from the field declaration order, so this list must follow registerPushToken's
    // parameters, not the fields.
    getService().registerPushToken( tokenValue, pushToken, deviceId,
        deviceSid, pushDeviceType, phoneRadioType );

    return null;
  }

  public String getPushToken() {
    return pushToken;
  }

  public String getDeviceId() {
    return deviceId;
  }

  public String getDeviceSid() {
    return deviceSid;
  }

  public PushDeviceType getPushDeviceType() {
    return pushDeviceType;
  }

  public PhoneRadioType getPhoneRadioType() {
    return phoneRadioType;
  }

  @Override
  public boolean equals( Object o ) {
    if ( this == o ) return true;
    if ( o == null || getClass() != o.getClass() ) return false;
    RegisterPushTokenRequest that = (RegisterPushTokenRequest) o;
    return Objects.equal( pushToken, that.pushToken ) &&
        Objects.equal( deviceId, that.deviceId ) &&
        Objects.equal( deviceSid, that.deviceSid ) &&
        Objects.equal( pushDeviceType, that.pushDeviceType ) &&
        Objects.equal( phoneRadioType, that.phoneRadioType );
  }

  @Override
  public int hashCode() {
    return Objects.hashCode( pushToken, deviceId, deviceSid, pushDeviceType, phoneRadioType );
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper( this ) //
        .add( "pushToken", pushToken ) //
        .add( "deviceId", deviceId ) //
        .add( "deviceSid", deviceSid ) //
        .add( "pushDeviceType", pushDeviceType ) //
        .add( "phoneRadioType", phoneRadioType ) //
        .toString();
  }
}
