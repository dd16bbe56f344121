/*
 * A clickable text span that, on click, performs on the host node the accessibility action
 * numbered by position. The span's id is passed under the ACCESSIBILITY_CLICKABLE_SPAN_ID key.
 */
package app.span;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class AccessibleClickSpan extends ClickableSpan {

    private final int spanId;
    private final AccessibilityNodeInfoCompat host;
    private final int position;

    public AccessibleClickSpan(int spanId, AccessibilityNodeInfoCompat host, int position) {
        this.spanId = spanId;
        this.host = host;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Bundle args = new Bundle();
        args.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", spanId);
        // position is used as the action number of performAction, not as a text offset.
        host.performAction(position, args);
    }

}
