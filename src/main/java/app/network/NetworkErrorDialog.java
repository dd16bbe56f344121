/*
 * Message modal for network failures that refreshes the home view asynchronously when OK is
 * pressed.
 */
package app.network;

import app.bridge.WebBridge;
import app.modal.MessageModal;

class NetworkErrorDialog extends MessageModal {

    NetworkErrorDialog(String message) {
        super(message);
    }

    @Override
    public void onDismiss() {
        WebBridge.refreshHomeAsync();
    }
}
