// Stand-in for androidx AppCompatDelegate, with the members AppDialog calls. Hands on to the
// dialog's Android window.
package androidx.appcompat.app;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import app.dialog.DialogCallback;

public class AppCompatDelegate {
    private final Dialog dialog;

    private AppCompatDelegate(Dialog dialog) {
        this.dialog = dialog;
    }

    /**
     * The callback is ignored here, unlike androidx, whose delegate reports action modes to it.
     */
    public static AppCompatDelegate create(Dialog dialog, DialogCallback callback) {
        return new AppCompatDelegate(dialog);
    }

    public void setTheme(int themeId) {
        dialog.getContext().setTheme(themeId);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    /**
     * Empty here; androidx installs a layout inflater factory.
     */
    public void installViewFactory() {
    }

    public void onStop() {
    }

    public void setContentView(int layoutResID) {
        dialog.getWindow().setContentView(layoutResID);
    }

    public void setContentView(View view) {
        dialog.getWindow().setContentView(view);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        dialog.getWindow().setContentView(view, params);
    }

    public void setTitle(CharSequence title) {
        dialog.getWindow().setTitle(title);
    }

    public void addContentView(View view, ViewGroup.LayoutParams params) {
        dialog.getWindow().addContentView(view, params);
    }

    public boolean requestWindowFeature(int featureId) {
        return dialog.getWindow().requestFeature(featureId);
    }

    public <T extends View> T findViewById(int id) {
        return dialog.getWindow().findViewById(id);
    }

    public void invalidateOptionsMenu() {
        dialog.getWindow().invalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL);
    }
}
