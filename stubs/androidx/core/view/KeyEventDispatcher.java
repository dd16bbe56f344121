// Stand-in for androidx.core's KeyEventDispatcher: dispatchKeyEvent hands the key event to the given
// component's plain handling (Component.superDispatchKeyEvent).
package androidx.core.view;

import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

public class KeyEventDispatcher {

    public interface Component {
        boolean superDispatchKeyEvent(KeyEvent event);
    }

    public static boolean dispatchKeyEvent(Component component, View root, Window.Callback callback, KeyEvent event) {
        return component != null && component.superDispatchKeyEvent(event);
    }
}
