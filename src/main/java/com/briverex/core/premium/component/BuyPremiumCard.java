/*
 * Premium purchase card that loads the product list through its network job in fetchData and then
 * builds, in showResult, a table of preferred products with their prices. Choosing a product
 * stores its SKU and attaches the buy button, whose action registers a listener for that SKU with
 * a callback that shows a payment-failure message. With a single product that product is selected
 * at once, and on iOS a restore link opens the purchase list and fetches it.
 */
package com.briverex.core.premium.component;

import button.ButtonItem;
import button.ActionLink;
import app.bridge.AppFacade;
import app.bridge.WebBridge;
import app.layout.Separator;
import app.modal.MessageModal;
import app.premium.PremiumProduct;
import app.premium.ProductCatalog;
import app.select.Selectable;
import app.select.SkuOption;
import app.text.LiteralText;
import app.text.TranslatedText;
import app.ui.Component;
import app.ui.MainPage;
import app.ui2.TagWrapper;

import com.briverex.core.component.lib.card.CardIcon;
import com.briverex.core.component.lib.job.CardWithNetworkJob;
import com.briverex.core.component.lib.misc.Icon;
import com.briverex.core.component.lib.table.Table;
import com.briverex.core.framework.OS;

import java.util.List;

public class BuyPremiumCard extends CardWithNetworkJob<List<PremiumProduct>> implements Selectable {

  /**
   * Null until a product is selected; the buy button only appears after that, so purchase() sees a
   * set SKU.
   */
  private String selectedSku = null;
  private final ButtonItem buyButton;

  public BuyPremiumCard() {
    super("premium.button");
    buyButton = new ButtonItem("premium.button", () -> purchase());
  }

  private void setSelectedSku(String sku) {

    selectedSku = sku;

    // The button is added on the first selection only; switching products later changes just
    // selectedSku.
    if (!buyButton.isAttached()) {

      addChild(buyButton);

    }

  }

  /**
   * Runs as the network job; its result is handed to showResult.
   */
  @Override
  protected List<PremiumProduct> fetchData() {

    return (new ProductCatalog()).loadProducts(AppFacade.getApp());

  }

  @Override
  protected void showResult(List<PremiumProduct> premiumProducts) {

    addChild(new CardIcon(Icon.LOCK_CLOSED));

    addContent(new TranslatedText("premium.benefits"));

    addChild(new Separator());

    Table priceTable = new Table("auto", "120px");
    addChild(priceTable);

    priceTable.addText(new TranslatedText("premium.duration"));
    priceTable.addText(new TranslatedText("premium.price"));

    // Counts every product, preferred or not, so the single-product layout depends on the full
    // list size.
    int numberOfAvailableSkus = premiumProducts.size();
    boolean hasOnlyOneSku = (numberOfAvailableSkus == 1);

    for (PremiumProduct premiumProduct : premiumProducts) {

      // Only preferred products get a row; others are skipped.
      if (premiumProduct.isPreferred()) {

        // Copied to a final local so the option's lambda captures this product's SKU.
        final String sku = premiumProduct.getSku();

        // With one product there is nothing to choose, so the name is shown as plain text.
        if (hasOnlyOneSku) {

          priceTable.addContent(new TranslatedText(premiumProduct.getId()));

        } else {

          Component skuOption = new SkuOption(premiumProduct.getId(), false, () -> selectSku(sku));
          priceTable.addChild(skuOption);
          skuOption.setCss("margin-top", "5px").setCss("margin-bottom", "5px");

        }

        String undiscountedPrice = premiumProduct.getMarkedUpPrice();
        String effectivePrice = premiumProduct.getLocalPrice();

        // Without a marked-up price only the local price shows; otherwise the marked-up price is
        // struck through in red beside the local price in green.
        if (undiscountedPrice == null) {

          priceTable.addContent(new LiteralText(effectivePrice));

        } else {

          priceTable
              .addChild(new TagWrapper(
                  "<span><span style='text-decoration: line-through;color:red'>" + undiscountedPrice
                      + "</span>&nbsp;<span style='color:green'>" + effectivePrice + "</span>",
                  "</span>"));

        }

      }

    }

    if (hasOnlyOneSku) {

      // Auto-selects the only product, which also attaches the buy button.
      setSelectedSku(premiumProducts.get(0).getSku());

    }

    if (AppFacade.getPlatform() == OS.IOS) {

      addChild(new ActionLink("premium.button.restore", () -> restorePurchases()));

    }

  }

  private static void restorePurchases() {

    // Opens the purchase list with fetching on attach, so purchases are queried at once.
    MainPage.showComponent(new PurchasesCard(true));

  }

  private void selectSku(String sku) {

    setSelectedSku(sku);

  }

  private static void showPaymentFailure() {

    new MessageModal("application.payment.failed");

  }

  private static void reportPaymentFailure() {

    // The failure callback given to registerListener only hands the message display to
    // WebBridge.runInContext.
    WebBridge.runInContext(BuyPremiumCard::showPaymentFailure);

  }

  private void purchase() {

    AppFacade.registerListener(selectedSku, BuyPremiumCard::reportPaymentFailure);

  }

  @Override
  public int getColumnCount() {
    return 8;
  }

  @Override
  protected boolean hasLargeHeader() {
    return true;
  }

}
