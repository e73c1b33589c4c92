/*
 * Asks the service to order a number for the token's account, either in a given area code or in
 * any area. The area code is kept as a string, and the fixed marker "NA" stands for any area.
 * getAreaCode and hasAreaCode translate that string back for callers, and equality compares the
 * stored string.
 */
package com.telvelix.acl.requests;

import com.telvelix.acl.model.Phone;
import com.telvelix.acl.requests.auth.AuthorizedRequest;
import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;

public class OrderNumberRequest extends AuthorizedRequest<Phone> {

  private static final String ANY_AREA_CODE = "NA";

  private final String areaCode; // = NA to be any

  public OrderNumberRequest() {
    super( Phone.class );
    this.areaCode = ANY_AREA_CODE;
  }

  /**
   * The code is stored as a string: 212 becomes "212", so getAreaCode later returns 212 and
   * hasAreaCode returns true. With the no-argument constructor they give null and false. A null
   * argument throws NullPointerException with the given message.
   */
  public OrderNumberRequest( Integer areaCode ) {
    super( Phone.class );
    Preconditions.checkNotNull( areaCode, "Area code can't be null" );
    this.areaCode = String.valueOf(areaCode);
  }


  @Override
  public Phone loadData( String tokenValue ) {
    return getService().orderNumber( tokenValue, areaCode );
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper( this ) //
        .add( "areaCode", areaCode ) //
        .toString();
  }

  @Override
  public boolean equals( Object o ) {
    if ( this == o ) return true;
    if ( o == null || getClass() != o.getClass() ) return false;
    OrderNumberRequest that = (OrderNumberRequest) o;
    return Objects.equal( areaCode, that.areaCode );
  }

  @Override
  public int hashCode() {
    return Objects.hashCode( areaCode );
  }

  public Integer getAreaCode() {
    return hasAreaCode() ? Integer.valueOf( areaCode ) : null;
  }

  public boolean hasAreaCode() {
    return !areaCode.equals( ANY_AREA_CODE );
  }
}
