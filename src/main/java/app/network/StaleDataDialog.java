/*
 * Message modal for stale data that starts an asynchronous home refresh when OK is pressed.
 */
package app.network;

import app.bridge.WebBridge;
import app.modal.MessageModal;

class StaleDataDialog extends MessageModal {

    StaleDataDialog(String message) {
        super(message);
    }

    @Override
    public void onDismiss() {
        WebBridge.refreshHomeAsync();
    }
}
