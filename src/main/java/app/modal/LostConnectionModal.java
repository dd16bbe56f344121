/*
 * ErrorModal variant for a lost connection that swaps in its own message key and CSS class.
 */
package app.modal;

import app.text.TranslatedText;

public class LostConnectionModal extends ErrorModal {

    @Override
    protected TranslatedText errorMessage() {
        return new TranslatedText("application.lost.connection");
    }

    @Override
    protected String modalClass() {
        return "wikit-lost-connection-error";
    }
}
