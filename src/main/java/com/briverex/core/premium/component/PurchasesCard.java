/*
 * Lists the stored purchases on attach in a two-column table of time and description, or a "none"
 * text when the history is empty. A refresh link, labelled as restore on iOS, shows a networking
 * message and asks AppFacade to query purchases; when built with fetchOnAttach this query also
 * runs once the card content is built.
 */
package com.briverex.core.premium.component;

import button.ActionLink;
import app.bridge.AppFacade;
import app.modal.MessageAction;
import app.premium.PurchaseHistory;
import app.callback.ResultReceiver;
import app.text.LiteralText;
import app.text.TranslatedText;
import app.ui.Component;
import app.ui2.SpanLineBreak;

import com.briverex.core.component.lib.card.Card;
import com.briverex.core.component.lib.table.Table;
import com.briverex.core.framework.OS;
import com.briverex.core.premium.beans.Purchase;
import com.briverex.core.premium.beans.PurchaseState;

import java.util.List;

public class PurchasesCard extends Card {

  /**
   * Set by the one-argument constructor; the no-argument one passes false.
   */
  private final boolean fetchOnAttach;

  public PurchasesCard() {
    this(false);
  }

  public PurchasesCard(boolean fetchOnAttach) {

    super("premium.purchases");
    this.fetchOnAttach = fetchOnAttach;

  }

  private void fetchPurchases() {

    AppFacade.logDebug("Fetching purchases...");

    new MessageAction("networking").show();

    AppFacade.queryPurchases(new ResultReceiver<List<Purchase>>() {
    });

  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void attach() {
    super.attach();

    List<Purchase> purchases = new PurchaseHistory().getPurchases();

    // An empty history gets only the "none" text, but the refresh link is still added below.
    if (purchases.size() > 0) {

      Table historyTable = new Table("160px", "auto");
      addChild(historyTable);

      historyTable.addText(new TranslatedText("editLetter.letterDate"));
      historyTable.addText(new TranslatedText("editResumeEducation.description"));

      for (Purchase purchase : purchases) {

        // Purchases whose SKU is not in the catalog are skipped whole, both cells, so the columns
        // stay paired and no product lookup runs on a null product.
        if (purchase.isKnownProduct()) {

          historyTable.addContent(new LiteralText(purchase.getPurchaseTimeString())).alignTop();

          // An empty literal cell that the lines below fill piece by piece.
          Component description = historyTable.addContent(new LiteralText(""));

          description.addContent(new TranslatedText("premium.title")).setFontBold();
          description.addContent(new LiteralText(": "));
          description.addContent(purchase.getProductNameTextKey());
          description.addChild(new SpanLineBreak());

          // The order id line appears only when one is stored.
          if (purchase.orderId != null) {

            description.addContent(new LiteralText("Order Id")).setFontBold();
            description.addContent(new LiteralText(": "));
            description.addContent(new LiteralText(purchase.orderId));
            description.addChild(new SpanLineBreak());

          }

          PurchaseState purchaseState = purchase.getNormalizedPurchaseState();

          description.addContent(new TranslatedText("premium.purchases.state")).setFontBold();
          description.addContent(new LiteralText(": "));
          Component stateText = description.addContent(new TranslatedText("premium.purchases.state." + purchaseState.name()));
          // Any state other than PURCHASED is shown in red.
          if (purchaseState != PurchaseState.PURCHASED) {
            stateText.setCss("color", "red");
          }
          description.addChild(new SpanLineBreak());

          // Canceled purchases show no period end; others show the end date or the never text.
          if (purchaseState != PurchaseState.CANCELED) {

            description.addContent(new TranslatedText("entity.sprint.end")).setFontBold();
            description.addContent(new LiteralText(": "));
            description.addContent(new LiteralText(purchase.getPeriodEndString()));

          }

        }

      }

    } else {

      addContent(new TranslatedText("premium.purchases.none"));

    }

    String refreshLabelKey = (AppFacade.getPlatform() == OS.IOS) ? "premium.button.restore" : "networking.refresh";

    addChild(new ActionLink(refreshLabelKey, () -> fetchPurchases()));

    // Fetching runs only after the table and the link have been added.
    if (fetchOnAttach) {

      fetchPurchases();

    }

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
