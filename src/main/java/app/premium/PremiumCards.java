/*
 * Picks premium cards and decides whether premium features are unlocked. Premium is unavailable on
 * the web, or when AppFacade.refreshAds() is true; otherwise the app's hasPremiumUpgrade flag
 * decides. Unavailable premium counts as fully unlocked, as do an active promotion and an active
 * purchase.
 */
package app.premium;

import com.briverex.core.component.lib.card.Card;
import com.briverex.core.framework.OS;
import com.briverex.core.premium.component.BuyPremiumCard;
import com.briverex.core.premium.component.GoPremiumCard;
import com.briverex.core.premium.component.HasBoughtPremiumCard;
import com.briverex.core.premium.component.HasPremiumPromotionCard;
import com.briverex.core.premium.component.UpgradeLiteCard;
import com.briverex.core.setting.SessionSetting;

import app.bridge.AppFacade;

import app.settings.DocumentWriter;

import java.io.Serializable;

public class PremiumCards implements Serializable {

  /**
   * Active while now is before the stored PREMIUM_PROMOTION_VALID_UNTIL_TIMESTAMP; the default 0
   * keeps it inactive when nothing is stored.
   */
  private boolean isPromotionActive() {
    return System.currentTimeMillis() < new DocumentWriter().getLong(
        SessionSetting.PREMIUM_PROMOTION_VALID_UNTIL_TIMESTAMP,
        0L);
  }

  /**
   * Returns null without premium; a promotion takes precedence over a purchase.
   */
  public Card createPromotionCard() {
    if (!isPremiumAvailable())
      return null;
    if (isPromotionActive()) {
      return new HasPremiumPromotionCard();
    } else if (new PurchaseHistory().hasActivePurchase()) {
      return new HasBoughtPremiumCard();
    } else {
      return new GoPremiumCard();
    }
  }

  public Card createUpgradeCard() {
    if (AppFacade.isLiteVersion()) {
      return new UpgradeLiteCard();
    } else {
      return new BuyPremiumCard();
    }
  }

  public boolean isPremiumFullyUnlocked() {
    if (!isPremiumAvailable())
      return true;
    if (isPromotionActive())
      return true;
    if (new PurchaseHistory().hasActivePurchase())
      return true;
    return false;
  }

  public boolean isPremiumAvailable() {
    if(AppFacade.getPlatform() == OS.WEB) return false;
    if(AppFacade.refreshAds()) return false;
    return AppFacade.getApp().hasPremiumUpgrade();
  }
}
