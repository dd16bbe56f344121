package app.dialog;

import androidx.appcompat.view.ActionMode;

/**
 * Callback that a dialog hands to its delegate together with itself.
 */
public interface DialogCallback {

    /**
     * Implementations may return null; AppDialog always does.
     */
    ActionMode createPanelView(ActionMode.Callback listener);

    void onPanelOpened(ActionMode menu);

    void onPanelClosed(ActionMode menu);


}
