/*
 * Entity for one premium purchase belonging to a Session through sessionId, holding the SKU,
 * purchase time, order id and state. Product details are not stored but looked up in
 * ProductCatalog by SKU on each call, and the period end, product name and known-product check all
 * go through that lookup.
 */
package com.briverex.core.premium.beans;

import com.briverex.core.persistency.beans.EntityBase;
import com.briverex.core.persistency.beans.Session;
import com.briverex.core.persistency.types.GregorianDateTime;

import java.util.Date;
import java.util.Objects;

import app.chess.annotation.ParentLink;

import app.premium.PremiumProduct;
import app.premium.ProductCatalog;

import app.text.TranslatedText;

/**
 * Links this entity to its parent Session through the sessionId field.
 */
@ParentLink(parentClass = Session.class, parentReference = "sessionId")
public class Purchase extends EntityBase {

  public Long sessionId;

  public String sku;

  /**
   * Epoch milliseconds, as getPurchaseTime turns it straight into a Date.
   */
  public Long timestamp;

  /**
   * serves as an ID for ordered items
   */
  public String orderId;

  public PurchaseState purchaseState;

  /**
   * Compares sku, timestamp, orderId and purchaseState only; sessionId and inherited fields are
   * ignored.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o)
      return true;
    if (o == null || getClass() != o.getClass())
      return false;
    Purchase purchase = (Purchase) o;
    return !(!Objects.equals(sku, purchase.sku) || !Objects.equals(timestamp, purchase.timestamp)
        || !Objects.equals(orderId, purchase.orderId) || !Objects.equals(purchaseState, purchase.purchaseState));
  }

  public PurchaseState getNormalizedPurchaseState() {

    // a missing state counts as purchased
    return (this.purchaseState == null) ? PurchaseState.PURCHASED : this.purchaseState;

  }

  /**
   * Adds the product duration to the purchase timestamp: a product with a 1000 ms duration bought
   * at 5000 ends at 6000. Needs a known product, since getProduct may return null.
   */
  public Long getPeriodEndTimestamp() {

    PremiumProduct premiumProduct = getProduct();
    Long duration = premiumProduct.getDuration();

    if (duration == null) {

      //no duration, so the period never ends
      return null;

    }

    return this.timestamp + duration;

  }

  /**
   * A fresh catalog lookup on each call; null when the SKU is not in the catalog.
   */
  private PremiumProduct getProduct() {
    return (new ProductCatalog()).findBySku(sku);
  }

  public TranslatedText getProductNameTextKey() {

    return new TranslatedText(getProduct().getId());

  }

  public GregorianDateTime getPurchaseTime() {

    return GregorianDateTime.fromDate(new Date(timestamp));

  }

  public String getPurchaseTimeString() {

    return getPurchaseTime().getDateTimeShortDisplayString();

  }

  /**
   * An open-ended period shows the translated "enum.FamilyTaskRepeat.NEVER" text instead of a
   * date.
   */
  public String getPeriodEndString() {

    Long periodEndTimeStamp = getPeriodEndTimestamp();

    if (periodEndTimeStamp == null) {

      return new TranslatedText("enum.FamilyTaskRepeat.NEVER").getText();

    }

    GregorianDateTime periodEndTime = GregorianDateTime.fromDate(new Date(periodEndTimeStamp));

    return periodEndTime.getDateTimeShortDisplayString();

  }

  /**
   * PurchasesCard checks this before calling the methods that dereference the product.
   */
  public boolean isKnownProduct() {

    return getProduct() != null;

  }
}
