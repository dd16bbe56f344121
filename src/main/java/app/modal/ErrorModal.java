/*
 * Modal page that fills itself on attach with an error message and an OK button; subclasses change
 * only the message and CSS class through errorMessage and modalClass.
 */
package app.modal;

import app.text.TranslatedText;

import app.ui.Component;

import button.ButtonItem;

public class ErrorModal extends ModalPage {

    @Override
    protected void attach() {
        super.attach();
        addClass(modalClass());
        addContent(errorMessage());
        // The button has no server action; its click is wired by the script below, which removes
        // the element with class wikit-ultimate-parent and sends a reset call.
        Component ok = new ButtonItem("buttons.ok", null);
        addChild(ok);
        ok.executeScript("wikit.onClick(" + ok.getSelector() + ", function() {$('.wikit-ultimate-parent')"
                + ".remove();wikit.remoteInterface('reset');});");
        ok.addClass("clickable");
        refresh();
    }

    protected TranslatedText errorMessage() {
        return new TranslatedText("application.error");
    }

    protected String modalClass() {
        return "wikit-modal-error";
    }
}
