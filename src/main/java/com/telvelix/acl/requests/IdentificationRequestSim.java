/*
 * Carries two ICCID strings to the service's identifySim call and returns its
 * PhoneSimIdentification. Like the other identification requests it overrides loadDataFromNetwork
 * and passes no token. Both values are stored exactly as supplied, so either may be null. Equality
 * and hashing compare them slot by slot, so swapping the two strings gives a different request.
 */
package com.telvelix.acl.requests;

import android.content.Context;

import com.telvelix.acl.model.PhoneSimIdentification;
import com.telvelix.acl.requests.auth.TelveLixRequest;
import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

public class IdentificationRequestSim extends TelveLixRequest<PhoneSimIdentification> {

  private final String iccid1;
  private final String iccid2;

  /**
   * The Context argument is accepted but not read here.
   */
  public IdentificationRequestSim(Context context, String mIccid1, String mIccid2 ) {
    super(PhoneSimIdentification.class);
    iccid1 = mIccid1;
    iccid2 = mIccid2;
  }

  @Override
  public PhoneSimIdentification loadDataFromNetwork() {
    return getService().identifySim(iccid1, iccid2);
  }

  public String getIccid1() {
    return iccid1;
  }

  public String getIccid2() {
    return iccid2;
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper( this ) //
        .add( "iccid1", iccid1 ) //
        .add( "iccid2", iccid2 ) //
        .toString();
  }

  @Override
  public boolean equals( Object o ) {
    if ( this == o ) return true;
    if ( o == null || getClass() != o.getClass() ) return false;
    IdentificationRequestSim that = (IdentificationRequestSim) o;
    return Objects.equal( iccid1, that.iccid1 ) &&
        Objects.equal( iccid2, that.iccid2 );
  }

  @Override
  public int hashCode() {
    return Objects.hashCode( iccid1, iccid2 );
  }
}
