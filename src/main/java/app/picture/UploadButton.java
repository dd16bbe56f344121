/*
 * Button that starts a picture upload and reports the outcome to an UploadListener. When the user
 * is logged in, attach injects a file input that is driven by the page's wikit.web script, which
 * calls back through onEvent with "start" or "web-ready-<id>". Otherwise a click calls
 * startUpload, which asks AppFacade for a camera picture or a file. Each callback from AppFacade
 * is run through WebBridge.runInContext before it reaches the listener.
 */
package app.picture;

import com.briverex.core.component.lib.misc.Icon;

import app.bridge.AppFacade;
import app.bridge.WebBridge;

import java.io.Serializable;

import button.ButtonItem;

public class UploadButton extends ButtonItem {

    private final String accept;
    private final UploadListener listener;

    public UploadButton(Icon icon, UploadListener listener, String accept) {
        super(icon, null);
        this.accept = accept;
        this.listener = listener;
    }

    private void startUpload() {
        // Called before the picker opens, so the listener can show progress first.
        this.listener.start();

        if (listener.isCamera()) {
            AppFacade.takeCameraPicture(() -> handleCancel(), () -> handleError(), data -> handleUpload(data),
                    data -> handleAppKilledUpload(data));
        } else {
            AppFacade.selectFile(this.accept, () -> handleWebCancel(), () -> handleWebError(),
                    data -> handleWebUpload(data), data -> handleWebAppKilledUpload(data));

        }

    }

    @Override
    public void attach() {
        super.attach();

        // render file input
        if (AppFacade.isLoggedIn()) {
            // Appends a file input to this button's element and hands the button id to the page
            // script.
            executeScript(getSelector() + ".append(\"<input type='file' name='file'>\");");
            executeScript("wikit.web.initUpload('" + getId() + "');");
            addClass("wikit-upload-button");
            addClass("clickable");
        } else {
            setClickListener(() -> startUpload());
        }
    }

    @Override
    public void onEvent(String args) {
        if ("start".equals(args)) {
            startUpload();
        } else if (args != null && args.startsWith("web-ready-")) {
            long id = Long.parseLong(args.substring(10));
            this.listener.onUploaded(AppFacade.loadBytes(id));
        } else {
            super.onEvent(args);
        }
    }

    /**
     * The handle methods only move each callback into WebBridge's context; the web and non-web
     * variants reach the same listener methods.
     */
    private void handleUpload(byte[] data) {
        WebBridge.runInContext(() -> uploadPicture(data));
    }

    private void handleAppKilledUpload(byte[] data) {
        WebBridge.runInContext(() -> uploadAppKilledPicture(data));
    }

    private void handleWebUpload(byte[] data) {
        WebBridge.runInContext(() -> uploadWebPicture(data));
    }

    private void handleWebAppKilledUpload(byte[] data) {
        WebBridge.runInContext(() -> uploadWebAppKilledPicture(data));
    }

    private void handleCancel() {
        WebBridge.runInContext(this.listener::onCancel);
    }

    private void handleError() {
        WebBridge.runInContext(this.listener::onError);
    }

    private void handleWebCancel() {
        WebBridge.runInContext(this.listener::onCancel);
    }

    private void handleWebError() {
        WebBridge.runInContext(this.listener::onError);
    }

    private void uploadPicture(byte[] data) {
        this.listener.onUploaded(data);
    }

    private void uploadAppKilledPicture(byte[] data) {
        this.listener.onAppKilledUploaded(data);
    }

    private void uploadWebPicture(byte[] data) {
        this.listener.onUploaded(data);
    }

    private void uploadWebAppKilledPicture(byte[] data) {
        this.listener.onAppKilledUploaded(data);
    }

    /**
     * startUpload calls start before any other method; isCamera picks the camera or file path.
     */
    public static interface UploadListener extends Serializable {
        public void onError();

        public boolean isCamera();

        public void start();

        public void onUploaded(byte[] data);

        public void onAppKilledUploaded(byte[] data);

        public void onCancel();
    }

}
