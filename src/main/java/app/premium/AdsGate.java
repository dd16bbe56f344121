package app.premium;

import com.briverex.core.framework.OS;

import app.util.AdConsent;

import app.bridge.AppFacade;

public class AdsGate {

  public boolean shouldShowAds() {
    // Ads show only on Android and iOS, and only when every later check passes.
    if (AppFacade.getPlatform() != OS.ANDROID && AppFacade.getPlatform() != OS.IOS) return false;
    // App without ads are never allowed to show any ads
    if (!AppFacade.getApp().hasAds())
      return false;

    // Premium user never sees any
    if (new PremiumCards().isPremiumFullyUnlocked())
      return false;

    if (!new AdConsent().isGranted())
      return false;
    return true;
  }

  public void initAds() {
    AppFacade.pauseTracking();
  }
}
