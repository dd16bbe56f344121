/*
 * Modal page shown while reconnecting: on attach it adds a CSS class, a translated message and a
 * spinner, then refreshes. It has no buttons.
 */
package app.modal;

import app.ui2.SpinnerBox;

import app.text.TranslatedText;

public class ReconnectingModal extends ModalPage {

    @Override
    protected void attach() {
        super.attach();
        addClass("wikit-modal-reconnecting");
        addContent(new TranslatedText("application.reconnect"));
        addChild(new SpinnerBox());
        refresh();
    }
}
