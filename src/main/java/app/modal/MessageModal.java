/*
 * Shows a modal with a message and an OK button as soon as it is constructed. OK closes the modal
 * and then calls onDismiss, an empty hook that subclasses override.
 */
package app.modal;

import app.text.TextSource;
import app.text.TranslatedText;

import java.io.Serializable;

import app.ui.MainPage;

import button.ButtonItem;

public class MessageModal implements Serializable {

    /**
     * The string is passed to TranslatedText, so it is a translation key rather than the text
     * shown.
     */
    public MessageModal(String message) {
        this(new TranslatedText(message));
    }

    private void onOk(ModalPage intro) {
        intro.closeModal();
        onDismiss();
    }

    public MessageModal(TextSource message) {
        ModalPage intro = MainPage.getInstance().showIntro();
        intro.addContent(message);
        intro.addChild(new ButtonItem("buttons.ok", () -> onOk(intro)));
    }

    public void onDismiss() {}
}
