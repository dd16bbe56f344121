/*
 * Holds the fixed premium products for each app and platform and looks them up by sku. On iOS
 * there is a single non-expiring product with markup; for HEART_RATE, SCRUM and HOUSEHOLD its sku
 * carries the app code. Other platforms get several timed products, and unlisted apps get an empty
 * list. loadProducts sets the local price of preferred products from AppFacade.getRemoteString,
 * keyed by sku.
 */
package app.premium;

import com.briverex.core.framework.App;
import com.briverex.core.framework.OS;

import app.util.TimeUtil;

import app.bridge.AppFacade;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ProductCatalog {

  /**
   * Searches only the current app and platform; gives null when no sku matches.
   */
  public PremiumProduct findBySku(String sku) {
    for (PremiumProduct product : productsFor(AppFacade.getApp(), AppFacade.getPlatform())) {
      if (product.getSku().equals(sku))
        return product;
    }
    return null;
  }

  /**
   * Each call builds new product objects, so prices set by loadProducts are not seen by findBySku.
   */
  public List<PremiumProduct> productsFor(App app, OS os) {
    List<PremiumProduct> products;
    switch (app) {
    case RESUME:
      if (os == OS.IOS) {
        products = Collections.singletonList(new PremiumProduct(
            "premium.for.ever",
            "ios.upgrade",
            true,
            true,
            null));
      } else {
        // Here the forever product is not preferred and gets no remote price; only the monthly
        // product has markup.
        products = Arrays.asList( //
            new PremiumProduct("premium.for.ever", "premium_forever", false, false, null),
            new PremiumProduct("premium.for.1.day", "premium_1_day", false, true, TimeUtil.days(1L)),
            new PremiumProduct("premium.for.1.week", "premium_1_week", false, true, TimeUtil.days(7L)),
            new PremiumProduct("premium.for.1.month", "premium_1_month", true, true, TimeUtil.months(1L)));
      }
      break;
    case HEART_RATE:
    case SCRUM:
    case HOUSEHOLD:
      if (os == OS.IOS) {
        products = Collections.singletonList(new PremiumProduct(
            "premium.for.ever",
            "ios.upgrade." + app.getCode(),
            true,
            true,
            null));
      } else {
        // Among these three, only the yearly product has markup.
        products = Arrays.asList( //
            new PremiumProduct(
                "premium.for.1.week",
                "premium_1_week",
                false,
                true,
                TimeUtil.days(7L)),
            new PremiumProduct(
                "premium.for.1.month",
                "premium_1_month",
                false,
                true,
                TimeUtil.months(1L)),
            new PremiumProduct(
                "premium.for.1.year",
                "premium_1_year",
                true,
                true,
                TimeUtil.years(1L)));
      }
      break;
    default:
      products = Collections.emptyList();
      break;
    }
    return products;
  }

  public List<PremiumProduct> loadProducts(App app) {
    List<PremiumProduct> products = productsFor(app, AppFacade.getPlatform());
    // Prices are set on the list's own objects, so the returned list carries them.
    for (PremiumProduct product : products) {
      if (product.isPreferred()) {
        product.setLocalPrice(AppFacade.getRemoteString(product.getSku()));
      }
    }
    return products;
  }
}
