/*
 * One web view per process, kept in ProcessData, outlives each MainActivity. Every new instance
 * takes it from its old parent, shows it and lets the helpers add their views. Launch intents are
 * turned into ProcessData fields, and the home screen is refreshed when the app was already
 * running. Every lifecycle and result callback is passed on to the shared helper list from
 * MainApplication, in list order.
 */
package com.briverex.android;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import app.bridge.WebBridge;
import app.util.TextCodec;
import app.util2.AppLog;
import app.util2.MatchParentParams;

import com.briverex.android.helper.AndroidHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Shows the page's web view. The first one in a process makes the web view and starts the web
 * bridge; the page's actions come in through PageInterface.
 */
public class MainActivity extends LaunchActivity {

    /** The name under which the page finds PageInterface. */
    public static final String PAGE_INTERFACE = "Android";

    public static class PageInterface {

        @JavascriptInterface
        public void remoteInterface(String action, String parameter) {
            WebBridge.dispatchAction(action, parameter);
        }
    }

    private static List<AndroidHelper> getHelpers() {
        return MainApplication.getMainApplication().getAndroidHelpers();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainApplication mainApplication = MainApplication.getMainApplication();
        // A non-null ProcessData means an earlier MainActivity in this process already made the
        // web view, as after a rotation or a return to a live process.
        boolean appRunning = mainApplication.processData != null;
        if (!appRunning) {
            ProcessData processData = new ProcessData();
            processData.context = getApplicationContext();
            processData.webView = new WebView(this);
            processData.webView.getSettings().setJavaScriptEnabled(true);
            processData.webView.getSettings().setAllowFileAccess(true);
            // Registered before any page is loaded, since an interface becomes visible to the page
            // from its next load.
            processData.webView.addJavascriptInterface(new PageInterface(), PAGE_INTERFACE);
            mainApplication.processData = processData;
        }
        ProcessData processData = mainApplication.processData;
        processData.mainActivity = this;
        processData.currentActivity = this;
        // readLaunchData runs first, so the intent is always stored. A refresh is asked for only
        // when the bridge was already up; on a fresh start it is started below.
        if (readLaunchData(getIntent()) && appRunning) {
            WebBridge.refreshHomeAsync();
        }
        // A view can have only one parent; without removing it from the previous activity's
        // layout, setContentView would throw.
        if (processData.webView.getParent() != null) {
            ((ViewGroup) processData.webView.getParent()).removeView(processData.webView);
        }
        setContentView(processData.webView, MatchParentParams.matchParentParams);
        for (AndroidHelper helper : getHelpers()) {
            helper.addOtherViews();
        }
        // startWebBridge does nothing if MainApplication already started it. reset then runs once
        // for each new web view, before the helpers' first-time hook.
        if (!appRunning) {
            mainApplication.startWebBridge();
            WebBridge.reset();
            for (AndroidHelper helper : getHelpers()) {
                helper.onCreateMainActivityAppNotRunning(this, savedInstanceState);
            }
        }
        for (AndroidHelper helper : getHelpers()) {
            helper.onCreateMainActivityAppRunning(this);
        }
    }

    /**
     * A shared text or an opened file is taken as PGN, an http(s) link as an invitation. Tells
     * whether the intent brought either.
     */
    private boolean readLaunchData(Intent intent) {
        ProcessData processData = MainApplication.getMainApplication().processData;
        Uri data = intent.getData();
        // A send without text still counts as launch data and leaves openedPgn null.
        if (Intent.ACTION_SEND.equals(intent.getAction())) {
            processData.openedPgn = intent.getStringExtra(Intent.EXTRA_TEXT);
        } else if (data != null && data.getScheme().startsWith("http")) {
            processData.invitationLink = data.toString();
        } else if (data != null) {
            try (InputStream in = getContentResolver().openInputStream(data)) {
                processData.openedPgn = TextCodec.readText(in);
            } catch (IOException | RuntimeException e) {
                AppLog.logError(e);
            }
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see this intent rather than the one the activity
        // was created with.
        setIntent(intent);
        if (readLaunchData(intent)) {
            WebBridge.refreshHomeAsync();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every helper gets every result, in list order.
        for (AndroidHelper helper : getHelpers()) {
            helper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (AndroidHelper helper : getHelpers()) {
            helper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        for (AndroidHelper helper : getHelpers()) {
            helper.onSaveInstanceState(outState);
        }
    }

    /**
     * The page goes back a step; on the home screen the app goes to the background.
     */
    @Override
    public void onBackPressed() {
        // super is not called, so the default back handling that finishes the activity is skipped.
        WebBridge.refreshDocument();
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (AndroidHelper helper : getHelpers()) {
            helper.onPause();
        }
        WebBridge.onAppLeave();
    }

    @Override
    protected void onDestroy() {
        for (AndroidHelper helper : getHelpers()) {
            helper.onDestroy(this);
        }
        ProcessData processData = MainApplication.getMainApplication().processData;
        // Cleared only while it still points here, so a newer MainActivity that set itself in
        // onCreate is kept.
        if (processData.mainActivity == this) {
            processData.mainActivity = null;
        }
        super.onDestroy();
    }
}
