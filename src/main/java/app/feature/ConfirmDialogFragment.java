/*
 * Wraps a ready-made Dialog in a DialogFragment so the fragment manager shows it, and forwards
 * cancellation to an optional listener. The dialog is supplied only through newInstance. Without
 * one, onCreateDialog falls back to an empty AlertDialog and turns off dialog display.
 */
package app.feature;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;

public class ConfirmDialogFragment extends DialogFragment {
    private DialogInterface.OnCancelListener cancelListener;
    /**
     * Set only by newInstance; it is a plain field, so a fragment rebuilt through the no-argument
     * constructor starts with it null.
     */
    private Dialog dialog;
    private Dialog fallbackDialog;

    public static ConfirmDialogFragment newInstance(Dialog dialog, DialogInterface.OnCancelListener listener) {

        final ConfirmDialogFragment confirmDialogFragment;
        (confirmDialogFragment = new ConfirmDialogFragment()).dialog = Preconditions.checkNotNull(dialog, "Cannot display null dialog");
        // Listeners already on the dialog are cleared; cancellation reaches the caller through
        // onCancel instead.
        confirmDialogFragment.dialog.setOnCancelListener(null);
        confirmDialogFragment.dialog.setOnDismissListener(null);
        // A null listener leaves cancelListener null, and onCancel then does nothing.
        if (listener != null) {
            confirmDialogFragment.cancelListener = listener;
        }
        return confirmDialogFragment;
    }

    @Override
    public Dialog onCreateDialog(final Bundle bundle) {
        Dialog dialog;
        if ((dialog = this.dialog) == null) {
            // With no dialog, showing as a dialog is switched off and a blank AlertDialog built
            // from the activity is returned; checkNotNull throws if the fragment has no activity.
            this.setShowsDialog(false);
            if (this.fallbackDialog == null) {
                this.fallbackDialog = new AlertDialog.Builder(Preconditions.checkNotNull(this.getActivity())).create();
            }
            dialog = this.fallbackDialog;
        }
        return dialog;
    }

    @Override
    public void onCancel(final DialogInterface dialogInterface) {
        if (this.cancelListener != null) {
            this.cancelListener.onCancel(dialogInterface);
        }
    }

    @Override
    public void show(final FragmentManager fragmentManager, final String s) {
        super.show(fragmentManager, s);
    }
}
