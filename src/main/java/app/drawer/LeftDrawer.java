/*
 * Fills the left navigation drawer when it is attached: controller content at the top, then
 * navigation entries gated on feature availability, the current app and sign-in state, then
 * controller content at the bottom. Every entry lands in the drawer body through Drawer.addChild,
 * and each click handler opens a card or page through MainPage.
 */
package app.drawer;

import app.apps.OtherAppsPage;
import app.bridge.AppFacade;
import app.premium.PremiumCards;
import app.premium.PurchaseHistory;
import app.text.LiteralText;
import app.ui.MainPage;
import com.briverex.core.component.application.card.ContactCard;
import com.briverex.core.component.application.card.DeleteAccountCard;
import com.briverex.core.component.application.card.InstructionsYouTubeVideoCard;
import com.briverex.core.component.application.card.YourLanguageCard;
import com.briverex.core.component.lib.misc.Icon;
import com.briverex.core.framework.App;
import com.briverex.core.framework.ApplicationController;
import com.briverex.core.framework.OS;
import com.briverex.core.premium.component.PurchasesCard;
import com.briverex.core.sitestructure.SiteStructureLink;

import site.urls.SiteUrls;

public class LeftDrawer extends Drawer
{
    @Override
    protected void attach()
    {
        super.attach();

        final ApplicationController controller = ApplicationController.getApplicationController();
        // Calling bodyPanel here creates the body on first attach, so the top content comes before
        // every entry added below.
        controller.fillDrawerTop(bodyPanel());
        // Premium, purchases, instructions and language entries appear only when their feature is
        // available.
        if (new PremiumCards().isPremiumAvailable())
        {
            addChild(new NavigationItem("premium.title", Icon.LOCK_OPEN, LeftDrawer::openPremium));
        }
        if (new PurchaseHistory().supportsIap())
        {
            addChild(new NavigationItem("premium.purchases", Icon.SHOPPING_CART, LeftDrawer::openPurchases));
        }
        // The instructions entry also needs a video id for the current app.
        if (AppFacade.supportsVideos() && AppFacade.getApp().getYouTubeVideoIdInstructions() != null)
        {
            addChild(new NavigationItem("instructions.title", Icon.PLAY, LeftDrawer::openInstructions));
        }
        if (YourLanguageCard.hasMultipleLanguages())
        {
            addChild(new NavigationItem("card.your.language.title", Icon.LANGUAGE, LeftDrawer::openLanguage));
        }
        // Contact is the only entry this method adds without a condition.
        addChild(new NavigationItem("card.contact.title", Icon.EMAIL, LeftDrawer::openContact));
        // The intro app gets no terms, privacy or other-apps entries.
        if (AppFacade.getApp() != App.INTRO)
        {
            addChild(new NavigationItem("terms.title", Icon.READ, MainPage::openTerms));
            addChild(new NavigationItem("privacy.title", Icon.READ, MainPage::openPrivacyStatement));
            addChild(new NavigationItem("other.apps", Icon.APPS, LeftDrawer::openAppsPage));

        }
        // Account deletion and logout are offered only for apps using Firebase auth that have a
        // current session; LogoutItem reads that session when rendering.
        if (AppFacade.getApp().hasFirebaseAuth())
        {
            if (ApplicationController.getApplicationController().getFirebaseAuthSession() != null)
            {
                addChild(new NavigationItem(new LiteralText("Delete Account"), Icon.DELETE, LeftDrawer::openDeleteAccount));
                addChild(new LogoutItem());
            }
        }
        // Filled last, so controller content sits below all navigation entries.
        controller.fillDrawerBottom(bodyPanel());
    }

    private static void openAppsPage()
    {
        // On the web the browser navigates to the intro app's home path in the current language;
        // other platforms show the apps page in place.
        if (AppFacade.getPlatform() == OS.WEB)
        {
            final String link = SiteUrls.getPath(App.INTRO, SiteStructureLink.HOME, AppFacade.getLanguage().code);
            // The argument is a script that assigns window.location, so the link is spliced in
            // between single quotes.
            AppFacade.openPage("window.location='" + link + "';");
        }
        else
        {
            MainPage.showContent(new OtherAppsPage());
        }
    }

    private static void openPremium()
    {
        MainPage.showComponent(new PremiumCards().createPromotionCard());
    }

    private static void openPurchases()
    {
        MainPage.showComponent(new PurchasesCard());
    }

    private static void openInstructions()
    {
        MainPage.showComponent(new InstructionsYouTubeVideoCard(false));
    }

    private static void openLanguage()
    {
        MainPage.showComponent(new YourLanguageCard());
    }

    private static void openContact()
    {
        MainPage.showComponent(new ContactCard());
    }

    private static void openDeleteAccount()
    {
        MainPage.showComponent(new DeleteAccountCard());
    }

    @Override
    protected String cssClass()
    {
        return "wikit-drawer-left";
    }
}
