// Stand-in for androidx.core's AccessibilityNodeInfoCompat under its obfuscated name (app.span.b_2):
// E (performAction) hands on to the Android SDK's AccessibilityNodeInfo.
package app.span;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;

public class b_2 {
    private final AccessibilityNodeInfo info;

    public b_2(AccessibilityNodeInfo info) {
        this.info = info;
    }

    public boolean E(int action, Bundle arguments) {
        return info.performAction(action, arguments);
    }
}
