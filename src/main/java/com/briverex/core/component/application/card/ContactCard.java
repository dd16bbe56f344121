/*
 * Builds the contact card. It shows an email icon and, for resume-app users on Android or iOS, a
 * bold notice with a button that opens a subscription explanation card. Below that come five
 * translated lines and a fixed support address, then a link that composes an email to that
 * address. build calls super.build first, so the base card exists before any children are added.
 */
package com.briverex.core.component.application.card;

import com.briverex.core.component.lib.card.Card;
import com.briverex.core.component.lib.card.CardIcon;
import com.briverex.core.component.lib.misc.Icon;
import com.briverex.core.framework.OS;

import app.text.TranslatedText;

import app.bridge.WebBridge;
import app.bridge.AppFacade;

import button.ActionLink;
import button.ButtonItem;

import app.ui.MainPage;

import app.html.HtmlEscaper;

import app.ui2.TagWrapper;

public class ContactCard extends Card {

    public ContactCard() {
        super("card.contact.title");
    }

    @Override
    protected boolean hasLargeHeader() {
        return true;
    }

    @Override
    public void build() {
        super.build();

        // The view event is tracked on every build, so each rebuild of the card counts as another
        // view.
        AppFacade.trackEvent("contact_view");

        addChild(new CardIcon(Icon.EMAIL));

        // Both conditions must hold: the app must be the resume app and the platform must be
        // Android or iOS. On web, or for other apps, the notice, button and divider are all
        // skipped.
        if (AppFacade.getApp().isResumeApp() &&
           (AppFacade.getPlatform() == OS.ANDROID || AppFacade.getPlatform() == OS.IOS)) {
            addContent(new TranslatedText("entity.resume.subscription.read.this")).setDisplayBlock().setFontBold();
            ButtonItem controlItem = new ButtonItem("card.read.title", ContactCard::showResumeSubscriptionExplanation);
            getContent().getButtonBar().addChild(controlItem);
            // The top border visually separates the button bar holding the read button from the
            // text above it.
            getContent().getButtonBar().setCss("border-top", "1px solid rgba(0,0,0,.1)");
            createDivider();
        }

        // Each translated line is HTML-escaped before it is joined into raw markup, so a
        // translation containing "<" or "&" is shown as text rather than read as tags.
        String l1 = HtmlEscaper.escape(WebBridge.translateKey("card.contact.line1"));
        String l2 = HtmlEscaper.escape(WebBridge.translateKey("card.contact.line2"));
        String l3 = HtmlEscaper.escape(WebBridge.translateKey("card.contact.line3"));
        String l4 = HtmlEscaper.escape(WebBridge.translateKey("card.contact.line4"));
        String l5 = HtmlEscaper.escape(WebBridge.translateKey("card.contact.line5"));
        addChild(new TagWrapper("<div style='margin: 24px 0 16px;'>" +
                l1 + "<br/>" +
                l2 + "<br/>" +
                l3 + "<br/>" +
                l4 + "<br/>" +
                l5 + "<br/>" +
                "info@company.example", "</div>"));

        // The method reference delays composeSupportEmail until the link is clicked; building the
        // card sends nothing.
        addChild(new ActionLink("card.contact.button.2", this::composeSupportEmail));
    }

    private void composeSupportEmail() {
        AppFacade.sendEmail("info@company.example");
    }

    /**
     * Static because it uses no card state; each click hands a newly created explanation card to
     * the main page.
     */
    private static void showResumeSubscriptionExplanation() {
        MainPage.showComponent(new ResumeSubscriptionExplanationCard());
    }
}
