// Stand-in for androidx AppCompatDelegate under the obfuscated member names AppDialog calls: f
// (create), C (setTheme), q (onCreate), l (installViewFactory), w (onStop), z/A/B (setContentView),
// D (setTitle), c (addContentView), y (requestWindowFeature), g (findViewById), m
// (invalidateOptionsMenu). Hands on to the dialog's Android window.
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

    public static AppCompatDelegate f(Dialog dialog, DialogCallback callback) {
        return new AppCompatDelegate(dialog);
    }

    public void C(int themeId) {
        dialog.getContext().setTheme(themeId);
    }

    public void q(Bundle savedInstanceState) {
    }

    public void l() {
    }

    public void w() {
    }

    public void z(int layoutResID) {
        dialog.getWindow().setContentView(layoutResID);
    }

    public void A(View view) {
        dialog.getWindow().setContentView(view);
    }

    public void B(View view, ViewGroup.LayoutParams params) {
        dialog.getWindow().setContentView(view, params);
    }

    public void D(CharSequence title) {
        dialog.getWindow().setTitle(title);
    }

    public void c(View view, ViewGroup.LayoutParams params) {
        dialog.getWindow().addContentView(view, params);
    }

    public boolean y(int featureId) {
        return dialog.getWindow().requestFeature(featureId);
    }

    public <T extends View> T g(int id) {
        return dialog.getWindow().findViewById(id);
    }

    public void m() {
        dialog.getWindow().invalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL);
    }
}
