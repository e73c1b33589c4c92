/*
 * Sends one stored ICCID string to the service's identifySimSingle call, which yields a
 * PhoneSimIdentification; no token is passed. The value is kept as given, null included. It is the
 * only field in equality, hashing and toString, so two requests with the same string are equal.
 */
package com.telvelix.acl.requests;

import android.content.Context;

import com.telvelix.acl.model.PhoneSimIdentification;
import com.telvelix.acl.requests.auth.TelveLixRequest;
import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

public class IdentificationRequestSimSingle extends TelveLixRequest<PhoneSimIdentification> {

  private final String iccid1;

  /**
   * The Context parameter is unused; only the ICCID is kept.
   */
  public IdentificationRequestSimSingle( Context context, String mIccid1 ) {
    super( PhoneSimIdentification.class );
    iccid1 = mIccid1;
  }

  @Override
  public PhoneSimIdentification loadDataFromNetwork() {
    return getService().identifySimSingle(iccid1);
  }

  public String getIccid1() {
    return iccid1;
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper( this ) //
        .add( "iccid1", iccid1 ) //
        .toString();
  }

  @Override
  public boolean equals( Object o ) {
    if ( this == o ) return true;
    if ( o == null || getClass() != o.getClass() ) return false;
    IdentificationRequestSimSingle that = (IdentificationRequestSimSingle) o;
    return Objects.equal( iccid1, that.iccid1 );
  }

  @Override
  public int hashCode() {
    return Objects.hashCode( iccid1 );
  }
}
