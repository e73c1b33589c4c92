/*
 * Fetches promo offer items for one product group and an offer count, using the caller's token,
 * and returns PromoOfferItems. Only the group's name is sent to getPromoOfferItemsForGroup.
 * Equality and hashing, however, use the whole ProductGroup object together with the count.
 */
package com.telvelix.acl.requests;

import com.telvelix.acl.model.ProductGroup;
import com.telvelix.acl.model.PromoOfferItems;
import com.telvelix.acl.requests.auth.AuthorizedRequest;
import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

public class PromoOfferItemsForGroupRequest extends AuthorizedRequest<PromoOfferItems> {

  private ProductGroup productGroup;
  private Integer numberOfOffers;

  /**
   * The int count is boxed into an Integer, so it is not null here. productGroup is not checked,
   * and a null group only surfaces in loadData as a NullPointerException when getName is called.
   */
  public PromoOfferItemsForGroupRequest(ProductGroup productGroup, int numberOfOffers) {
    super( PromoOfferItems.class );
    this.productGroup = productGroup;
    this.numberOfOffers = numberOfOffers;
  }

  @Override
  public PromoOfferItems loadData(String tokenValue) {
    return getService().getPromoOfferItemsForGroup(tokenValue, productGroup.getName(), numberOfOffers);
  }

  public ProductGroup getProductGroup() {
    return productGroup;
  }

  public Integer getNumberOfOffers() {
    return numberOfOffers;
  }

  @Override
  public boolean equals( Object o ) {
    if ( this == o ) return true;
    if ( o == null || getClass() != o.getClass() ) return false;
    PromoOfferItemsForGroupRequest that = (PromoOfferItemsForGroupRequest) o;
    return Objects.equal( productGroup, that.productGroup ) &&
        Objects.equal( numberOfOffers, that.numberOfOffers );
  }

  @Override
  public int hashCode() {
    return Objects.hashCode( productGroup, numberOfOffers );
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper( this ) //
        .add( "productGroup", productGroup ) //
        .add( "numberOfOffers", numberOfOffers ) //
        .toString();
  }
}
