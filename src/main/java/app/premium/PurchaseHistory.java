package app.premium;

import com.briverex.core.framework.OS;
import com.briverex.core.persistency.order.Order;
import com.briverex.core.premium.beans.Purchase;
import com.briverex.core.premium.beans.PurchaseState;

import app.bridge.AppFacade;

import filter.EqualsFilter;
import ordering.OrderItem;

import java.util.List;

public class PurchaseHistory {

  /**
   * Not limited to known products; hasActivePurchase filters those.
   */
  public List<Purchase> getPurchases() {
    // purchases of the current session, newest first
    List<Purchase> purchases = AppFacade.getPersistency().findWhereOrdered(
        Purchase.class,
        new EqualsFilter("sessionId", AppFacade.getSessionId()),
        new OrderItem("timestamp", Order.DESCENDING));
    return purchases;
  }

  /**
   * True as soon as one purchase counts, so the newest first order does not change the answer.
   */
  public boolean hasActivePurchase() {
    // no IAP on this platform or app
    if (!supportsIap())
      return false;
    for (Purchase purchase : getPurchases()) {
      // Purchases of unknown products don't count
      if (!purchase.isKnownProduct())
        continue;
      // Only purchases that were not canceled count
      if (purchase.getNormalizedPurchaseState() == PurchaseState.CANCELED)
        continue;
      // A null end timestamp marks a purchase that never expires.
      Long endTimestamp = purchase.getPeriodEndTimestamp();
      // non expiring purchases always count
      if (endTimestamp == null)
        return true;
      // expiring purchases count until their end timestamp
      if (System.currentTimeMillis() < endTimestamp)
        return true;
    }
    return false;
  }

  /**
   * False on the web, whatever the app supports.
   */
  public boolean supportsIap() {
    return AppFacade.getPlatform() != OS.WEB && AppFacade.getApp().hasIAP();
  }
}
