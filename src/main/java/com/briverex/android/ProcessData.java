package com.briverex.android;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

/**
 * What the running user interface holds: made with the web view by the first MainActivity of the
 * process, so null means no user interface.
 */
public class ProcessData {
    public MainActivity mainActivity;
    public Activity currentActivity;
    public WebView webView;
    public Context context;
    /** The PGN text the app was opened with, until the home screen has taken it. */
    public String openedPgn;
    /** The invitation link the app was opened with (query: name, pictureURL, type). */
    public String invitationLink;
}
