/*
 * Yes/no dialog for a PictureEditor; a yes answer clears the editor's picture id and refreshes it
 * with change notification.
 */
package app.picture;

import app.modal.YesNoModal;

class DeleteConfirm extends YesNoModal {

    final PictureEditor editor;

    @Override
    public void onAnswer(boolean answer) {
        if (answer) {
            editor.pictureId = null;
            editor.refresh(true);
        }
    }

    DeleteConfirm(PictureEditor component, String message, Object... arguments) {
        super(message, arguments);
        this.editor = component;
    }

}
