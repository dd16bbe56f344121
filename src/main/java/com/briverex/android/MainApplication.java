/*
 * The process-wide Android application object exposes itself through a static getter and owns the
 * platform helpers. It starts the web bridge and, when the app has a background job, sets a
 * repeating alarm for it. Helpers are made with the object and told onLaunch before the bridge
 * starts. processData stays null until a MainActivity makes the web view, as in a process started
 * only for background work.
 */
package com.briverex.android;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.SystemClock;

import app.bridge.WebBridge;

import com.briverex.android.background.BackgroundJobReceiver;
import com.briverex.android.helper.AndroidHelper;
import com.briverex.android.helper.ad_interstitial.AndroidAdInterstitialHelper;
import com.briverex.android.helper.auth.AndroidAuthFirebaseHelper;
import com.briverex.android.helper.auth.AndroidAuthFirebaseHelperImpl;
import com.briverex.android.helper.file_select.AndroidFileSelectHelper;
import com.briverex.android.helper.firestore.AndroidFirestoreHelper;
import com.briverex.android.helper.iap.AndroidIAPHelper;
import com.briverex.android.helper.messaging.AndroidFirebaseMessagingHelper;
import com.briverex.android.helper.rate.AndroidRateAppHelper;
import com.briverex.android.helper.speech.AndroidSpeechHelper;
import com.briverex.android.helper.storage.AndroidStorageHelper;

import java.util.Arrays;
import java.util.List;

public class MainApplication extends Application {

    /**
     * Set in onCreate, which the system runs before the process's activities and receivers are
     * created.
     */
    private static MainApplication mainApplication;

    /**
     * MainActivity fills this; null means no user interface has started in this process.
     */
    public ProcessData processData;

    /**
     * Read and written only inside the synchronized startWebBridge.
     */
    private boolean webBridgeStarted;

    private final AndroidAdInterstitialHelper androidAdInterstitialHelper = new AndroidAdInterstitialHelper();
    private final AndroidAuthFirebaseHelper androidAuthFirebaseHelper = new AndroidAuthFirebaseHelperImpl();
    private final AndroidFileSelectHelper androidFileSelectHelper = new AndroidFileSelectHelper();
    private final AndroidRateAppHelper androidRateAppHelper = new AndroidRateAppHelper();
    private final AndroidIAPHelper androidIAPHelper = new AndroidIAPHelper();
    private final AndroidFirebaseMessagingHelper androidFirebaseMessagingHelper = new AndroidFirebaseMessagingHelper();
    private final AndroidFirestoreHelper androidFirestoreHelper = new AndroidFirestoreHelper();
    private final AndroidStorageHelper androidStorageHelper = new AndroidStorageHelper();
    private final AndroidSpeechHelper androidSpeechHelper = new AndroidSpeechHelper();

    /**
     * A fixed-size list whose order is the order in which every fan-out, here and in MainActivity,
     * calls the helpers.
     */
    private final List<AndroidHelper> androidHelpers = Arrays.asList(androidAdInterstitialHelper, androidAuthFirebaseHelper,
            androidFileSelectHelper, androidRateAppHelper, androidIAPHelper, androidFirebaseMessagingHelper,
            androidFirestoreHelper, androidStorageHelper, androidSpeechHelper);

    public static MainApplication getMainApplication() {
        return mainApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mainApplication = this;
        // Helpers get onLaunch before the bridge is started below.
        for (AndroidHelper helper : androidHelpers) {
            helper.onLaunch(this);
        }
        // The bridge tells whether the app has a background job.
        startWebBridge();
        if (WebBridge.hasBackgroundJob()) {
            applyBackgroundSchedule();
        }
    }

    /**
     * When the app has a background job, every start of the process, a boot's too (see
     * BootCompletedReceiver), sets the repeating alarm that sends BackgroundJobReceiver its broadcast.
     */
    private void applyBackgroundSchedule() {
        // The same class, request code 0 and intent give an equal PendingIntent each time, so a
        // new setInexactRepeating replaces the earlier alarm instead of adding one.
        PendingIntent broadcast = PendingIntent.getBroadcast(this, 0, new Intent(this, BackgroundJobReceiver.class),
                PendingIntent.FLAG_IMMUTABLE);
        // ELAPSED_REALTIME does not wake the device, and inexact alarms may be batched. With an
        // interval of 900000 ms, the first one is due 15 minutes from now and then about every 15
        // minutes.
        long interval = WebBridge.getSyncIntervalMillis();
        ((AlarmManager) getSystemService(ALARM_SERVICE)).setInexactRepeating(AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + interval, interval, broadcast);
    }

    /**
     * Starts the web bridge on this platform once per process, at its start; the user interface and
     * the background job find it started.
     */
    public synchronized void startWebBridge() {
        // The flag turns repeated calls, from onCreate, MainActivity or BackgroundWorkLauncher,
        // into no-ops; synchronized keeps two threads from starting the bridge twice.
        if (!webBridgeStarted) {
            WebBridge.start(new AndroidPlatform(this));
            webBridgeStarted = true;
        }
    }

    /**
     * Returns the shared list itself, the one every fan-out iterates.
     */
    public List<AndroidHelper> getAndroidHelpers() {
        return androidHelpers;
    }

    public AndroidAdInterstitialHelper getAndroidAdInterstitialHelper() {
        return androidAdInterstitialHelper;
    }

    public AndroidAuthFirebaseHelper getAndroidAuthFirebaseHelper() {
        return androidAuthFirebaseHelper;
    }

    public AndroidFileSelectHelper getAndroidFileSelectHelper() {
        return androidFileSelectHelper;
    }

    public AndroidRateAppHelper getAndroidRateAppHelper() {
        return androidRateAppHelper;
    }

    public AndroidIAPHelper getAndroidIAPHelper() {
        return androidIAPHelper;
    }

    public AndroidFirebaseMessagingHelper getAndroidFirebaseMessagingHelper() {
        return androidFirebaseMessagingHelper;
    }

    public AndroidFirestoreHelper getAndroidFirestoreHelper() {
        return androidFirestoreHelper;
    }

    public AndroidStorageHelper getAndroidStorageHelper() {
        return androidStorageHelper;
    }
}
