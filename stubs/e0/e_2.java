// Stand-in for androidx.core's KeyEventDispatcher (e0.e_2): e hands the key event to the given
// component's plain handling (a_2.i, superDispatchKeyEvent).
package e0;

import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

public class e_2 {

    public interface a_2 {
        boolean i(KeyEvent event);
    }

    public static boolean e(a_2 component, View root, Window.Callback callback, KeyEvent event) {
        return component != null && component.i(event);
    }
}
