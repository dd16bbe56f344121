/*
 * Promotes the current app on the platform the user is not on: on web it shows store badges, and
 * inside the app it shows a clickable link to the website. build runs addPromotionHeader and then
 * addStoreBadges. The header sets the title, icon, floated app icon and text; the badge part adds
 * a cleared container with the links. Subclasses can override the header, but the badge part is
 * private.
 */
package com.briverex.core.component.application.card;

import com.briverex.core.component.lib.card.Card;
import com.briverex.core.component.lib.card.CardIcon;
import com.briverex.core.component.lib.misc.Icon;
import com.briverex.core.framework.App;
import com.briverex.core.framework.OS;
import com.briverex.core.sitestructure.SiteStructureLink;

import app.text.TranslatedText;

import app.bridge.WebBridge;
import app.bridge.AppFacade;

import app.ui.Component;

import app.ui2.ClearDiv;
import app.ui2.TagWrapper;

import site.urls.SiteUrls;

public class PromoteAppCrossPlatformCard extends Card {

    /**
     * Uses the web title key by default; addPromotionHeader replaces that title with the in-app
     * one on other platforms.
     */
    public PromoteAppCrossPlatformCard() {
        this("card.promote.title.ON_WEB");
    }

    /**
     * The key is the title for web. Off web, addPromotionHeader overwrites it with the in-app
     * title whatever key was passed.
     */
    public PromoteAppCrossPlatformCard(String key) {
        super(key);
    }

    @Override
    public void build() {
        super.build();
        addPromotionHeader();
        addStoreBadges();
    }

    protected void addPromotionHeader() {
        if (AppFacade.getPlatform() != OS.WEB) {
            // The header title is replaced only when not on web, so a key given to the constructor
            // survives on web alone.
            setHeaderTitle(WebBridge.translateKey("card.promote.title.IN_APP"));
        }
        
        if (AppFacade.getPlatform() == OS.WEB) {
            // Web users see an app store icon, and in-app users a browser icon, matching the
            // destination being promoted.
            addChild(new CardIcon(Icon.APP_STORE));
        } else {
            addChild(new CardIcon(Icon.BROWSER));
        }

        Component icon = AppFacade.getApp().getIcon();
        addChild(icon);
        icon.setWidth(120);
        icon.setCss("float", "right");
        icon.setCss("padding", "5px");
        addChild(new TagWrapper("<span><br/>", "</span>"));

        if (AppFacade.getPlatform() == OS.WEB) {
            addContent(new TranslatedText("card.promote.text.ON_WEB"));
        } else {
            addContent(new TranslatedText("card.promote.text.IN_APP"));
        }
    }

    private void addStoreBadges() {
        // The target is the current app, so both the badges and the link point to this same app.
        App targetApp = AppFacade.getApp();
        Component container = new ClearDiv();
        addChild(container);
        container.addChild(new TagWrapper("<span><br/>", "</span>"));
        if (AppFacade.getPlatform() == OS.WEB) {
            // Each badge is added only when the app has a link for that store. An app with neither
            // link shows just the line break. Both lookups pass the same argument, "website".
            String googlePlayLink = targetApp.getGooglePlayLink("website");
            if (googlePlayLink != null) {
                // The current version is appended as a query string to the badge image URL, so the
                // image address changes with each version.
                container.addChild(new TagWrapper("<a href=\"" + googlePlayLink + "\"><img style=\"border:0px;width:162px;height:48px;\" alt=\"Get it on Google Play\"  src=\"/images/badge-app-store-google-play.png?" + AppFacade.getCurrentVersion() + "\">", "</a>")).setCss("margin-right", "3px");
            }
            String appleAppStoreLink = targetApp.getAppleAppStoreLink(AppFacade.getLanguage().code, "website");
            if (appleAppStoreLink != null) {
                container.addChild(new TagWrapper("<a href=\"" + appleAppStoreLink + "\"><img style=\"border:0px;width:162px;height:48px;\" alt=\"Get it on iTunes\" src=\"/images/badge-app-store-apple.png?" + AppFacade.getCurrentVersion() + "\">", "</a>"));
            }
        } else {
            // Off web, the text is a fixed site prefix followed by the app's home path in the
            // current language.
            String text = "https://company.example" + SiteUrls.getPath(targetApp, SiteStructureLink.HOME, AppFacade.getLanguage().code);
            Component component = new TagWrapper("<span style='font-size:10pt; color:blue; text-decoration:underline;'>" + text, "</span>");
            // The lambda captures text, so a click opens exactly the URL that is shown.
            component.setClickListener(() -> openPromotionLink(text));
            container.addChild(component);
        }
    }

    private static void openPromotionLink(String text) {
        AppFacade.openUrl(text);
    }
}
