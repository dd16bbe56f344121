/*
 * UI component for one stored picture, referenced by pictureId, with upload from file or camera,
 * rotate, download and delete. attach builds a toolbar, a hidden spinner and a row of buttons,
 * then calls refresh, which depends on those buttons already existing. Each edit saves the changed
 * bytes as a new record, points pictureId at it, and calls refresh(true) to report the new id to
 * changeListener. PictureUploadHandler swaps the toolbar and the spinner while an upload runs.
 */
package app.picture;

import com.briverex.core.component.lib.misc.Icon;
import com.briverex.core.framework.OS;
import com.briverex.core.persistency.beans.Bytes;

import app.temp.TempFiles;

import app.bridge.AppFacade;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import callback.ValueConsumer;

import filter.IdFilter;

import app.ui.Component;

import app.ui2.ImageComponent;
import app.ui2.SpinnerBox;

import button.ButtonItem;

import app.fileio.FileIO;

import app.modal.MessageModal;

public class PictureEditor extends Component {

    /**
     * When true, no delete button is created, so every use of deleteButton is guarded by this
     * flag.
     */
    private final boolean readOnly;

    /**
     * Receives the current id, possibly null, whenever refresh(true) runs.
     */
    private final ValueConsumer<Long> changeListener;
    /**
     * Receives ids of uploads that complete after an app restart; may be null, in which case such
     * uploads are dropped.
     */
    private final ValueConsumer<Long> restoreListener;

    private final Component toolbar = new Component();
    private final SpinnerBox loader = new SpinnerBox();

    private ButtonItem deleteButton;
    private ButtonItem rotateLeftButton;
    private ButtonItem rotateRightButton;
    private ButtonItem downloadButton;

    /**
     * Package-private so DeleteConfirm can clear it before calling refresh.
     */
    Long pictureId;

    public PictureEditor(Long pictureId, boolean readOnly, ValueConsumer<Long> changeListener,
            ValueConsumer<Long> restoreListener) {

        this.pictureId = pictureId;
        this.readOnly = readOnly;

        this.changeListener = changeListener;
        this.restoreListener = restoreListener;
    }

    /**
     * Calls the static getInstance(byte[]) of a class loaded by name. If the class or method is
     * missing, validation is skipped. An exception thrown inside getInstance is rethrown
     * unwrapped, so callers see the real failure.
     */
    private void validatePicture(byte[] data) throws Throwable {
        try {

            // do some additional validation
            Class[] argTypes = { byte[].class };
            Class imageClass = Class.forName("thirdparty.pdf.text.Image");
            imageClass.getMethod("getInstance", argTypes).invoke(null, new Object[] { data });
            AppFacade.logDebug("valid picture");

        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException e) {
            // validation is skipped when the image library is not available
        } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
        }
    }

    /**
     * Loads the current bytes, rotates them, saves them as a new record and switches pictureId to
     * that record; rotateRight works the same way in the other direction.
     */
    private void rotateLeft() {

        byte[] currentData = AppFacade.loadBytes(this.pictureId);
        currentData = AppFacade.getBytesCipher().rotateLeft(currentData);
        this.pictureId = AppFacade.saveBytes(currentData);

        refresh(true);
    }

    private void rotateRight() {

        byte[] currentData = AppFacade.loadBytes(this.pictureId);
        currentData = AppFacade.getBytesCipher().rotateRight(currentData);
        this.pictureId = AppFacade.saveBytes(currentData);

        refresh(true);
    }

    private void downloadPicture() {

        try {
            File f = TempFiles.createTempFile();
            byte[] currentData = AppFacade.loadBytes(this.pictureId);
            // Uses the same limitSize bound of 400000 as uploads. The bytes are then offered as
            // image/png named image.png, and an IOException is rethrown unchecked.
            currentData = AppFacade.getBytesCipher().limitSize(currentData, 400000);
            FileIO.writeBytes(f, currentData);

            AppFacade.copyFile(f, "image/png", "image.png");
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Must run after attach, which creates the buttons this method shows and hides.
     */
    final void refresh(boolean notifyChange) {
        // Removes the previous image before a new one may be added.
        this.toolbar.detachChildren();

        // An id with no Bytes record is reset to null. For example, if record 42 has been removed,
        // the count is 0, the buttons are hidden, and with notifyChange the listener receives
        // null.
        if (this.pictureId != null
                && AppFacade.getPersistency().count(Bytes.class, new IdFilter(this.pictureId)) == 0) {
            this.pictureId = null;
        }

        if (this.pictureId != null) {
            if (!readOnly) {
                deleteButton.show();
            }
            rotateLeftButton.show();
            rotateRightButton.show();
            downloadButton.show();

            // A new ImageComponent on each refresh, capped at size 100.
            Component image = new ImageComponent(this.pictureId);
            this.toolbar.addChild(image);
            image.setMaxSize(100);
        } else {
            if (!readOnly) {
                deleteButton.hide();
            }
            rotateLeftButton.hide();
            rotateRightButton.hide();
            downloadButton.hide();
        }

        if (notifyChange) {
            this.changeListener.accept(this.pictureId);
        }
    }

    @Override
    public void attach() {
        super.attach();
        this.addChild(this.toolbar);
        this.addChild(this.loader);

        this.loader.hide();

        Component buttons = new Component();
        addChild(buttons);

        // The camera button appears only off the web platform and for premium users; its null
        // accept means no file filter.
        if (AppFacade.getPlatform() != OS.WEB && AppFacade.isPremium()) {
            buttons.addChild(new UploadButton(Icon.CAMERA, new PictureUploadHandler(true), null));
        }

        buttons.addChild(new UploadButton(Icon.UPLOAD, new PictureUploadHandler(false), "image/*"));

        if (!readOnly) {
            // The assignment inside addChild keeps the reference that refresh uses to show and
            // hide the button.
            buttons.addChild(this.deleteButton = new ButtonItem(Icon.DELETE, () -> confirmDelete()));
        }

        buttons.addChild(this.rotateLeftButton = new ButtonItem(Icon.ROTATE_LEFT, () -> rotateLeft()));
        buttons.addChild(this.rotateRightButton = new ButtonItem(Icon.ROTATE_RIGHT, () -> rotateRight()));
        buttons.addChild(this.downloadButton = new ButtonItem(Icon.DOWNLOAD, () -> downloadPicture()));

        // false, so the first render does not call changeListener.
        this.refresh(false);
    }

    private void confirmDelete() {
        // The dialog is not kept; its onAnswer does the deletion.
        new DeleteConfirm(this, "pictureUpload.delete.areyousure");
    }

    @Override
    public void detach() {
        super.detach();
    }

    /**
     * Inner class, so it can reach the editor's toolbar, loader, pictureId and refresh; the camera
     * flag picks UploadButton's camera or file path.
     */
    private class PictureUploadHandler implements UploadButton.UploadListener {

        private final boolean camera;

        public PictureUploadHandler(boolean camera) {
            this.camera = camera;
        }

        @Override
        public void onError() {
            // Restores the toolbar and shows an error message; onUploaded also calls this method
            // when processing fails.
            PictureEditor.this.toolbar.show();
            PictureEditor.this.loader.hide();
            new MessageModal("pictureUpload.upload.error");

        }

        @Override
        public void start() {
            // Shows the spinner until one of onUploaded, onError or onCancel restores the toolbar.
            PictureEditor.this.toolbar.hide();
            PictureEditor.this.loader.show();
        }

        @Override
        public void onUploaded(byte[] data) {
            PictureEditor.this.toolbar.show();
            PictureEditor.this.loader.hide();

            // Any Throwable from size limiting, validation or saving is tracked as a failed upload
            // and routed to onError, which leaves pictureId unchanged.
            try {
                data = AppFacade.getBytesCipher().limitSize(data, 400000);
                validatePicture(data);

                PictureEditor.this.pictureId = AppFacade.saveBytes(data);
                refresh(true);
                AppFacade.trackEvent("upload_success_image");
            } catch (Throwable e) {
                AppFacade.trackEvent("upload_failed_image");
                onError();
            }
        }

        @Override
        public void onAppKilledUploaded(byte[] data) {
            // An upload that finished after an app restart: it leaves pictureId and the UI alone
            // and passes the saved id to restoreListener; failures are only logged and tracked.
            if (PictureEditor.this.restoreListener != null) {
                try {
                    data = AppFacade.getBytesCipher().limitSize(data, 400000);
                    validatePicture(data);

                    Long newPictureId = AppFacade.saveBytes(data);
                    PictureEditor.this.restoreListener.accept(newPictureId);
                    AppFacade.trackEvent("upload_app_killed_success_image");
                } catch (Throwable ex) {
                    AppFacade.logError(ex);
                    AppFacade.trackEvent("upload_app_killed_failed_image");
                }
            }
        }

        @Override
        public void onCancel() {
            PictureEditor.this.toolbar.show();
            PictureEditor.this.loader.hide();

        }

        @Override
        public boolean isCamera() {
            return this.camera;
        }
    }

}
