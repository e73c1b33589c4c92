/*
 * Requests an SMS list for an optional date range, using the caller's token, and returns a
 * ListSmsResponse. Unlike the call listing, it takes a single includeOutgoing flag, with no
 * incoming flag or direction enum. loadData turns the Date bounds into epoch milliseconds and
 * passes them, with the three flags, to the service's listSms. All five fields drive equality,
 * hashing and toString.
 */
package com.telvelix.acl.requests;

import com.telvelix.acl.model.ListSmsResponse;
import com.telvelix.acl.requests.auth.AuthorizedRequest;
import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

import java.util.Date;

public class ListSmsRequest extends AuthorizedRequest<ListSmsResponse> {

  private final Date startDate;
  private final Date endDate;
  private final boolean includeOutgoing;
  private final boolean includeDeleted;
  private final boolean includeRead;

  /**
   * The dates are stored as given and may be null. The flags arrive in the order outgoing,
   * deleted, read, and the listSms call repeats that order.
   */
  public ListSmsRequest( Date startDate, Date endDate, //
                         boolean includeOutgoing, boolean includeDeleted, //
                         boolean includeRead ) {
    super( ListSmsResponse.class );
    this.startDate = startDate;
    this.endDate = endDate;
    this.includeOutgoing = includeOutgoing;
    this.includeDeleted = includeDeleted;
    this.includeRead = includeRead;
  }

  @Override
  public ListSmsResponse loadData( String tokenValue ) {
    return getService().listSms( tokenValue, //
        time(startDate), // after, in ms since epoch
        time(endDate), // before, in ms since epoch
        includeOutgoing,
        includeDeleted,
        includeRead );
  }


  /**
   * A null Date becomes a null Long, which leaves that side of the range open; a Date 2500 ms past
   * the epoch becomes 2500.
   */
  private Long time( Date date ) {
    return date == null ? null : date.getTime();
  }

  public Date getStartDate() {
    return startDate;
  }

  public Date getEndDate() {
    return endDate;
  }

  public boolean isIncludeOutgoing() {
    return includeOutgoing;
  }

  public boolean isIncludeDeleted() {
    return includeDeleted;
  }

  public boolean isIncludeRead() {
    return includeRead;
  }

  /**
   * Dates compare with Date.equals, so two distinct Date objects holding the same instant count as
   * equal.
   */
  @Override
  public boolean equals( Object o ) {
    if ( this == o ) return true;
    if ( o == null || getClass() != o.getClass() ) return false;
    ListSmsRequest that = (ListSmsRequest) o;
    return Objects.equal( includeOutgoing, that.includeOutgoing ) &&
        Objects.equal( includeDeleted, that.includeDeleted ) &&
        Objects.equal( includeRead, that.includeRead ) &&
        Objects.equal( startDate, that.startDate ) &&
        Objects.equal( endDate, that.endDate );
  }

  @Override
  public int hashCode() {
    return Objects.hashCode( startDate, endDate, includeOutgoing, includeDeleted, includeRead );
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper( this ) //
        .add( "startDate", startDate ) //
        .add( "endDate", endDate ) //
        .add( "includeOutgoing", includeOutgoing ) //
        .add( "includeDeleted", includeDeleted ) //
        .add( "includeRead", includeRead ) //
        .toString();
  }
}
