/*
 * Requests a filtered list of calls over an optional date range, using the caller's token, and
 * returns a ListCallsResponse. The constructor turns the CallDirection choice into two booleans.
 * loadData then converts the Date bounds to epoch milliseconds before handing everything to the
 * service's listCalls. All six settings are final and all take part in equality and hashing.
 */
package com.telvelix.acl.requests;

import com.telvelix.acl.model.ListCallsResponse;
import com.telvelix.acl.requests.auth.AuthorizedRequest;
import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

import java.util.Date;

public class ListCallsRequest extends AuthorizedRequest<ListCallsResponse> {

  /**
   * Each constant fixes which call directions are included. ANY sets both flags true.
   * ONLY_INCOMING gives incoming=true and outgoing=false, and ONLY_OUTGOING the reverse.
   */
  public enum CallDirection {
    ANY(true, true), ONLY_INCOMING(true, false), ONLY_OUTGOING(false, true);

    private final boolean incoming;
    private final boolean outgoing;

    CallDirection( boolean incoming, boolean outgoing ) {
      this.incoming = incoming;
      this.outgoing = outgoing;
    }
  }


  private final Date startDate;
  private final Date endDate;
  private final boolean includeOutgoing;
  private final boolean includeIncoming;
  private final boolean includeDeleted;
  private final boolean includeRead;

  /**
   * direction must be non-null, because its fields are read at once and a null throws
   * NullPointerException. The dates may be null and are stored as the same objects.
   */
  public ListCallsRequest( Date startDate, Date endDate, CallDirection direction, boolean includeDeleted, boolean includeRead ) {
    super( ListCallsResponse.class );
    this.startDate = startDate;
    this.endDate = endDate;
    this.includeOutgoing = direction.outgoing;
    this.includeIncoming = direction.incoming;
    this.includeDeleted = includeDeleted;
    this.includeRead = includeRead;
  }

  @Override
  public ListCallsResponse loadData( String tokenValue ) {
    // Outgoing precedes incoming in this argument list, which is the reverse of the order in
    // CallDirection's constructor; keep the order matched to listCalls.
    return getService().listCalls( //
        tokenValue, //
        time(startDate), //
        time(endDate), //
        includeOutgoing, //
        includeIncoming, //
        includeDeleted, //
        includeRead //
    );
  }


  /**
   * Passes null through, so an open bound reaches the service as null. Otherwise it returns epoch
   * milliseconds: a Date one second past the epoch yields 1000.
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

  public boolean isIncludeIncoming() {
    return includeIncoming;
  }

  public boolean isIncludeDeleted() {
    return includeDeleted;
  }

  public boolean isIncludeRead() {
    return includeRead;
  }

  @Override
  public boolean equals( Object o ) {
    if ( this == o ) return true;
    if ( o == null || getClass() != o.getClass() ) return false;
    ListCallsRequest that = (ListCallsRequest) o;
    return Objects.equal( includeOutgoing, that.includeOutgoing ) &&
        Objects.equal( includeIncoming, that.includeIncoming ) &&
        Objects.equal( includeDeleted, that.includeDeleted ) &&
        Objects.equal( includeRead, that.includeRead ) &&
        Objects.equal( startDate, that.startDate ) &&
        Objects.equal( endDate, that.endDate );
  }

  @Override
  public int hashCode() {
    return Objects.hashCode( startDate, endDate, includeOutgoing, includeIncoming, includeDeleted, includeRead );
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper( this ) //
        .add( "startDate", startDate ) //
        .add( "endDate", endDate ) //
        .add( "includeOutgoing", includeOutgoing ) //
        .add( "includeIncoming", includeIncoming ) //
        .add( "includeDeleted", includeDeleted ) //
        .add( "includeRead", includeRead ) //
        .toString();
  }
}
