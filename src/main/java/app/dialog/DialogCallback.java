package app.dialog;

/**
 * Callback that a dialog hands to its delegate together with itself.
 */
public interface DialogCallback {

    /**
     * Implementations may return null; AppDialog always does.
     */
    j.b_2 createPanelView(j.b_2.a_2 listener);

    void onPanelOpened(j.b_2 menu);

    void onPanelClosed(j.b_2 menu);


}
