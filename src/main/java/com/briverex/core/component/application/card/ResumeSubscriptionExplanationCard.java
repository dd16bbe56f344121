/*
 * Tells resume-app users which sites may appear on a subscription charge and where to get support.
 * Two static maps, keyed by language code, give a domain and a contact URL for four languages. Any
 * other language falls back to the "en" entries. build tracks a view, then shows bold and plain
 * texts, a three-item domain list whose first item depends on the language, an English-only
 * literal note, and a clickable contact URL.
 */
package com.briverex.core.component.application.card;

import com.briverex.core.component.lib.card.Card;
import com.briverex.core.component.lib.card.CardIcon;
import com.briverex.core.component.lib.misc.Icon;

import app.text.LiteralText;
import app.text.TranslatedText;

import app.bridge.AppFacade;

import java.util.HashMap;
import java.util.Map;

import app.ui2.SpanLineBreak;
import app.ui2.TagWrapper;

import app.ui.Component;

public class ResumeSubscriptionExplanationCard extends Card {

    /**
     * Filled once in the static block and only read after that; the keys are two-letter language
     * codes.
     */
    private static final Map<String, String> CONTACT_URLS = new HashMap<>();

    /**
     * Uses the same keys as CONTACT_URLS, so each listed language has both a domain and a contact
     * URL.
     */
    private static final Map<String, String> DOMAINS = new HashMap<>();

    static {
        DOMAINS.put("en", "resume-now.com");
        CONTACT_URLS.put("en", "https://www.resume-now.com/contact-us");

        DOMAINS.put("it", "www.cvwizard.it");
        CONTACT_URLS.put("it", "https://www.cvwizard.it/contatti");

        DOMAINS.put("fr", "www.cvwizard.fr");
        CONTACT_URLS.put("fr", "https://www.cvwizard.fr/contact");

        DOMAINS.put("es", "www.cvwizard.es");
        CONTACT_URLS.put("es", "https://www.cvwizard.es/contacto");
    }

    public ResumeSubscriptionExplanationCard() {
        super("card.read.title");
    }

    @Override
    protected boolean hasLargeHeader() {
        return true;
    }

    private String getSupportUrl() {
        // The lookup uses the locale's language. For example, "it" returns the Italian URL, while
        // "de" has no entry and returns the "en" URL.
        String url = CONTACT_URLS.get(AppFacade.getLanguage().getLocale().getLanguage());
        return url == null ? CONTACT_URLS.get("en") : url;
    }

    private String getSupportDomain() {
        // Same fallback as getSupportUrl: a language without an entry gets the "en" domain.
        String domain = DOMAINS.get(AppFacade.getLanguage().getLocale().getLanguage());
        return domain == null ? DOMAINS.get("en") : domain;
    }

    @Override
    public void build() {
        super.build();

        AppFacade.trackEvent("resume_subscription_explanation");

        addChild(new CardIcon(Icon.EMAIL));

        addContent(new TranslatedText("entity.resume.subscription.read.this")).setDisplayBlock().setFontBold();
        addChild(new SpanLineBreak());

        addContent(new TranslatedText("entity.resume.subscription.explanation.1")).setDisplayBlock();
        String supportDomain = getSupportDomain();
        String supportUrl = getSupportUrl();
        // Only the first list item changes with the language; the other two items are fixed text.
        addChild(new TagWrapper("<div style='margin: 24px 0 16px;'>" +
                "<ul style=\"padding-inline-start: 16px;\">" +
                "<li>" + supportDomain + "</li>" +
                "<li>resume.io</li>" +
                "<li>a-perfect-resume.com</li>" +
                "</ul>", "</div>"));

        addContent(new TranslatedText("entity.resume.subscription.explanation.2")).setDisplayBlock().setFontBold();

        // This checks the raw language rather than the fallback. A language without its own entry
        // therefore sees the English domain and URL but not the English note.
        String language = AppFacade.getLanguage().getLocale().getLanguage();
        if ("en".equals(language)) {
            addChild(new SpanLineBreak());
            addContent(new LiteralText("If the description of the transaction contains \"BLD*resume\" it is from resume-now.com.")).setDisplayBlock();
        }

        // The same supportUrl string is both displayed and opened when clicked.
        Component component = new TagWrapper("<span style='color:blue; text-decoration:underline;'>" + supportUrl, "</span>");
        component.setClickListener(() -> openLink(supportUrl));
        addChild(component);
    }

    private static void openLink(String text) {
        AppFacade.openUrl(text);
    }
}
