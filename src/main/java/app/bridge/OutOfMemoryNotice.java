/*
 * Message modal for memory exhaustion that reloads the home view when dismissed.
 */
package app.bridge;

import app.modal.MessageModal;

class OutOfMemoryNotice extends MessageModal {

    OutOfMemoryNotice(String label) {
        super(label);
    }

    @Override
    public void onDismiss() {
        WebBridge.refreshHomeAsync();
    }
}
