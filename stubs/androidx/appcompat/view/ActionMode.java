// Stand-in for appcompat's ActionMode and its Callback: only passed along here.
package androidx.appcompat.view;

public abstract class ActionMode {

    public interface Callback {
    }
}
