package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDelegate;

import e0.e_2;

/**
 * Dialog that hands its content views, title and window handling to an {@link AppCompatDelegate}.
 */
public class AppDialog extends Dialog implements DialogCallback {

    /**
     * Created on first use by getDelegate. Read it only through that method, never through this
     * field.
     */
    private AppCompatDelegate delegate;
    private final e_2.a_2 keyDispatcher =
            new e_2.a_2() {
                @Override
                public boolean i(KeyEvent event) {
                    return dispatchKeyEventSuper(event);
                }
            };

    public AppDialog(Context context, int themeId) {
        // The same resolved theme goes to both the Dialog and the delegate so that they agree.
        super(context, AppDialog.resolveThemeId(context, themeId));
        AppCompatDelegate delegate = getDelegate();
        delegate.C(AppDialog.resolveThemeId(context, themeId));
        delegate.q(null);
    }

    /* Falls back to the theme attribute of the context when no theme id is given */
    private static int resolveThemeId(Context context, int themeId) {
        // A zero id means no theme was given, so one is taken from the context theme's attribute.
        if (themeId == 0) {
            TypedValue outValue = new TypedValue();
            context.getTheme().resolveAttribute(e.a_2.y, outValue, true);
            themeId = outValue.resourceId;
        }
        return themeId;
    }

    public AppCompatDelegate getDelegate() {
        if (delegate == null) {
            delegate = AppCompatDelegate.f(this, this);
        }
        return delegate;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Goes through the helper with the decor view; keyDispatcher hands back to plain Dialog
        // handling.
        View decorView = getWindow().getDecorView();
        return e_2.e(keyDispatcher, decorView, this, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keep this order: l() runs before super.onCreate, and q() gets the saved state after it.
        getDelegate().l();
        super.onCreate(savedInstanceState);
        getDelegate().q(savedInstanceState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        getDelegate().w();
    }

    @Override
    public void setContentView(int layoutResID) {
        getDelegate().z(layoutResID);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Sets both the Dialog's own title and the delegate's, so the two stay in step.
        super.setTitle(title);
        getDelegate().D(title);
    }

    @Override
    public void setContentView(View view) {
        getDelegate().A(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().B(view, params);
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        // The resource is resolved here because the delegate is given a CharSequence.
        getDelegate().D(getContext().getString(titleId));
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().c(view, params);
    }

    /* Plain Dialog key handling, used by the key dispatcher */
    boolean dispatchKeyEventSuper(KeyEvent event) {
        // Calls super to bypass the override above. Calling dispatchKeyEvent here would loop back
        // into the helper.
        return super.dispatchKeyEvent(event);
    }

    public boolean enableFeature(int featureId) {
        return getDelegate().y(featureId);
    }

    @Override
    public <T extends View> T findViewById(int id) {
        // Lookups go through the delegate, which holds the content views set above.
        return getDelegate().g(id);
    }

    @Override
    public j.b_2 createPanelView(j.b_2.a_2 listener) {
        return null;
    }

    @Override
    public void invalidateOptionsMenu() {
        getDelegate().m();
    }

    @Override
    public void onPanelClosed(j.b_2 menu) {

    }

    @Override
    public void onPanelOpened(j.b_2 menu) {

    }

}
