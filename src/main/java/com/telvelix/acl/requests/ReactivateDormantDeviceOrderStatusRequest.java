/*
 * Asks the service for the status of a dormant-device reactivation order, passing a creation time
 * and the caller's token, and returns an AccountDeviceActivationStatusResponse. The timestamp is
 * the only state and drives equality, hashing and toString.
 */
package com.telvelix.acl.requests;

import com.telvelix.acl.model.AccountDeviceActivationStatusResponse;
import com.telvelix.acl.requests.auth.AuthorizedRequest;
import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

import java.util.Date;

public class ReactivateDormantDeviceOrderStatusRequest extends AuthorizedRequest<AccountDeviceActivationStatusResponse> {

  private final Date timeCreated;

  public ReactivateDormantDeviceOrderStatusRequest( Date timeCreated ) {
    super( AccountDeviceActivationStatusResponse.class );
    this.timeCreated = timeCreated;
  }

  @Override
  public AccountDeviceActivationStatusResponse loadData( String tokenValue ) {
    // Unlike the list requests, this one hands the Date to the service as a Date rather than as
    // milliseconds, and a null Date goes on as null.
    return getService().reactivateDormantDeviceOrderStatus( tokenValue, timeCreated );
  }

  public Date getTimeCreated() {
    return timeCreated;
  }

  @Override
  public boolean equals( Object o ) {
    if ( this == o ) return true;
    if ( o == null || getClass() != o.getClass() ) return false;
    ReactivateDormantDeviceOrderStatusRequest that = (ReactivateDormantDeviceOrderStatusRequest) o;
    return Objects.equal( timeCreated, that.timeCreated );
  }

  @Override
  public int hashCode() {
    return Objects.hashCode( timeCreated );
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper( this ) //
        .add( "timeCreated", timeCreated ) //
        .toString();
  }
}
