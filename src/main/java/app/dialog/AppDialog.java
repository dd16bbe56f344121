/*
 * An Android Dialog that lazily creates an AppCompatDelegate for itself. It forwards content
 * views, titles, view lookup, window features and menu invalidation to that delegate. The
 * constructor resolves a theme id, passes it to both Dialog and the delegate, and calls
 * delegate.onCreate(null). onCreate and onStop forward the lifecycle again. Key events go through
 * KeyEventDispatcher, which can return them to plain Dialog handling through
 * dispatchKeyEventSuper. The DialogCallback panel methods do nothing, and createPanelView returns
 * null.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDelegate;

import androidx.appcompat.view.ActionMode;
import androidx.core.view.KeyEventDispatcher;

/**
 * Dialog that hands its content views, title and window handling to an {@link AppCompatDelegate}.
 */
public class AppDialog extends Dialog implements DialogCallback {

    /**
     * Stays null until the first getDelegate call, so every access goes through getDelegate.
     */
    private AppCompatDelegate delegate;
    /**
     * Gives KeyEventDispatcher a route back to Dialog's own key handling.
     */
    private final KeyEventDispatcher.Component keyDispatcher =
            new KeyEventDispatcher.Component() {
                @Override
                public boolean superDispatchKeyEvent(KeyEvent event) {
                    return dispatchKeyEventSuper(event);
                }
            };

    public AppDialog(Context context, int themeId) {
        // The theme is resolved here for Dialog and again below for the delegate. Both calls get
        // the same id from the same arguments.
        super(context, AppDialog.resolveThemeId(context, themeId));
        AppCompatDelegate delegate = getDelegate();
        delegate.setTheme(AppDialog.resolveThemeId(context, themeId));
        delegate.onCreate(null);
    }

    /* Falls back to the theme attribute of the context when no theme id is given */
    private static int resolveThemeId(Context context, int themeId) {
        // A themeId of 0 means none was given. The id is then read from the context theme's
        // dialogTheme attribute.
        if (themeId == 0) {
            TypedValue outValue = new TypedValue();
            context.getTheme().resolveAttribute(android.R.attr.dialogTheme, outValue, true);
            themeId = outValue.resourceId;
        }
        return themeId;
    }

    public AppCompatDelegate getDelegate() {
        if (delegate == null) {
            // The dialog passes itself as both the dialog and the callback argument.
            delegate = AppCompatDelegate.create(this, this);
        }
        return delegate;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        View decorView = getWindow().getDecorView();
        return KeyEventDispatcher.dispatchKeyEvent(keyDispatcher, decorView, this, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keep this order: installViewFactory() runs before super.onCreate, and onCreate() gets the
        // saved state after it.
        getDelegate().installViewFactory();
        super.onCreate(savedInstanceState);
        getDelegate().onCreate(savedInstanceState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        getDelegate().onStop();
    }

    @Override
    public void setContentView(int layoutResID) {
        // super is not called, so the delegate installs the view. The setContentView and
        // addContentView overloads below work the same way.
        getDelegate().setContentView(layoutResID);
    }

    @Override
    public void setTitle(CharSequence title) {
        // The title goes to both the window and the delegate.
        super.setTitle(title);
        getDelegate().setTitle(title);
    }

    @Override
    public void setContentView(View view) {
        getDelegate().setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().setContentView(view, params);
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        // The resource id is resolved to a string first, because the delegate is given text.
        getDelegate().setTitle(getContext().getString(titleId));
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().addContentView(view, params);
    }

    /* Plain Dialog key handling, used by the key dispatcher */
    boolean dispatchKeyEventSuper(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    public boolean enableFeature(int featureId) {
        // Forwards to the delegate's requestWindowFeature and returns its result.
        return getDelegate().requestWindowFeature(featureId);
    }

    @Override
    public <T extends View> T findViewById(int id) {
        // Views are looked up through the delegate, because it installed the content.
        return getDelegate().findViewById(id);
    }

    @Override
    public ActionMode createPanelView(ActionMode.Callback listener) {
        return null;
    }

    @Override
    public void invalidateOptionsMenu() {
        getDelegate().invalidateOptionsMenu();
    }

    @Override
    public void onPanelClosed(ActionMode menu) {

    }

    @Override
    public void onPanelOpened(ActionMode menu) {

    }

}
