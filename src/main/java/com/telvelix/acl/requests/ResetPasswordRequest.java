/*
 * Starts a password reset for an email address through the service's resetPassword call. It
 * extends TelveLixRequest and overrides loadDataFromNetwork, so no auth token is passed, and it
 * returns null as its Void result. Any exception from the service call propagates, since the
 * method declares throws Exception.
 */
package com.telvelix.acl.requests;

import com.telvelix.acl.requests.auth.TelveLixRequest;
import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

/**
 * Reset password request
 */
public class ResetPasswordRequest extends TelveLixRequest<Void> {

  private final String email;

  public ResetPasswordRequest( String email ) {
    super( Void.class );
    this.email = email;
  }

  @Override
  public Void loadDataFromNetwork() throws Exception {
    getService().resetPassword( email );
    return null;
  }

  public String getEmail() {
    return email;
  }

  @Override
  public boolean equals( Object o ) {
    if ( this == o ) return true;
    if ( o == null || getClass() != o.getClass() ) return false;
    ResetPasswordRequest that = (ResetPasswordRequest) o;
    return Objects.equal( email, that.email );
  }

  @Override
  public int hashCode() {
    return Objects.hashCode( email );
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper( this ) //
        .add( "email", email ) //
        .toString();
  }
}
