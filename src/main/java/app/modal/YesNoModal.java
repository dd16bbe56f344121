/*
 * Asks a translated yes/no question as soon as a subclass is constructed, with params filling the
 * message. Either answer closes the modal and then calls onAnswer, with true for yes and false for
 * no.
 */
package app.modal;

import app.text.TranslatedText;

import app.ui.Component;
import app.ui.MainPage;

import java.io.Serializable;

import button.ButtonItem;
import button.ActionLink;

public abstract class YesNoModal implements Serializable {

    public YesNoModal(String message, Object... params) {
        ModalPage intro = MainPage.getInstance().showIntro();
        intro.addContent(new TranslatedText(message, params));
        // "No" is an ActionLink, so it goes to the footer; "yes" is a button in the body.
        intro.addChild(new ActionLink("yesno.no", () -> onNo(intro)));
        Component yes = new ButtonItem("yesno.yes", () -> onYes(intro));
        intro.addChild(yes);
        yes.setAutomationId("yes-button");
    }

    private void onYes(ModalPage intro) {
        intro.closeModal();
        onAnswer(true);
    }

    private void onNo(ModalPage intro) {
        intro.closeModal();
        onAnswer(false);
    }

    /**
     * Runs from a click handler after the modal is closed, never during construction.
     */
    public abstract void onAnswer(boolean answer);
}
