/*
 * Shows a terms-agreement modal as soon as a subclass is constructed, with three text blocks,
 * links to the terms and privacy pages, and an agree button. Every choice closes the modal first.
 * Only the agree button then calls the subclass's onAgreed.
 */
package app.modal;

import app.text.TranslatedText;

import java.io.Serializable;

import app.ui.MainPage;

import button.ButtonItem;
import button.ActionLink;

public abstract class AgreeTermsModal implements Serializable {

    protected AgreeTermsModal() {
        ModalPage intro = MainPage.getInstance().showIntro();
        intro.addContent(new TranslatedText("agree.terms.text.1"));
        intro.addContent(new TranslatedText("agree.terms.text.2"));
        intro.addContent(new TranslatedText("agree.terms.text.3"));
        // ModalPage.addChild puts these two ActionLink items in its footer.
        intro.addChild(new ActionLink("terms.title", () -> openTerms(intro)));
        intro.addChild(new ActionLink("privacy.title", () -> openPrivacy(intro)));
        intro.addChild(new ButtonItem("agree.terms.button", () -> onAgreeClicked(intro)));
    }

    private static void openTerms(ModalPage intro) {
        intro.closeModal();
        MainPage.openTerms();
    }

    private static void openPrivacy(ModalPage intro) {
        intro.closeModal();
        MainPage.openPrivacyStatement();
    }

    private void onAgreeClicked(ModalPage intro) {
        intro.closeModal();
        onAgreed();
    }

    /**
     * Called from the button's click handler, not during construction, so subclass fields are set
     * by the time it runs.
     */
    protected abstract void onAgreed();
}
