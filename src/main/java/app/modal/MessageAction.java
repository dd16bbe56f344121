/*
 * Shows a modal with a translated message and a spinner. It adds no button, so nothing here closes
 * it; NetworkCall's action calls dismissIntro when it starts.
 */
package app.modal;

import app.ui2.SpinnerBox;

import app.text.TranslatedText;

import java.io.Serializable;

import app.ui.MainPage;

public class MessageAction implements Serializable {

    private final String message;

    public MessageAction(String message) {
        this.message = message;
    }

    public void show() {
        ModalPage intro = MainPage.getInstance().showIntro();
        intro.addContent(new TranslatedText(message));
        intro.addChild(new SpinnerBox());
    }
}
