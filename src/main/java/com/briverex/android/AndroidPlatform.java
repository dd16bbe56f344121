/*
 * Adapts the shared AppBackend contract to Android. Most calls reach the running app through
 * MainApplication's singleton and its processData, which holds the main activity, the WebView, the
 * launch PGN and the invitation link, and pass the work to per-feature helpers fetched from the
 * application. Work that touches views or activities, such as script evaluation, boot page
 * loading, screen reporting and Play services repair, is posted through UiExecutor. Analytics,
 * remote config, the SQLite persistency and the HTTP/1.1 connection factory are created once in
 * the constructor and reused by later calls. Actions waiting on a remote config fetch run on a new
 * background thread.
 */
package com.briverex.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;

import app.bridge.AppBackend;
import app.bridge.AppFacade;
import app.bridge.BytesCipher;
import app.bridge.LocaleTag;
import callback.Action;
import app.callback.ResultReceiver;
import callback.ValueConsumer;
import cipher.AndroidBytesCipher;
import com.google.android.gms.common.GoogleApiAvailability;
import app.request.ImageInput;
import app.request.RequestResult;
import app.request.RequestSpec;
import app.util.TrackingEvent;
import processing.ImageProcessor;
import tasks.PendingTask;
import app.util2.ActivityNavigator;
import app.util2.AppLog;
import app.util2.SharedFiles;
import util.UiExecutor;
import youtube.ApiServiceCheck;
import youtube.PlayerIntents;

import com.briverex.core.firebase.FirebaseApp;
import com.briverex.core.framework.App;
import com.briverex.core.framework.OS;
import com.briverex.core.persistency.Persistency;
import com.briverex.core.premium.beans.Purchase;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;
import com.squareup.okhttp.Protocol;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@SuppressWarnings("unused")
public class AndroidPlatform extends AppBackend {

    /**
     * Used for package info, the cache directory and the YouTube availability check, while
     * activity-bound calls go through processData instead.
     */
    private final Context context;
    private final SharedFiles sharedFiles;
    private final Persistency persistency;
    private final FirebaseAnalytics analytics;
    private final FirebaseRemoteConfig remoteConfig;
    /**
     * One OkHttp client sits behind this factory and serves every openConnection call, so they all
     * share its HTTP/1.1-only setting.
     */
    private final OkUrlFactory urlFactory;
    private final Map<String, MediaPlayer> mediaPlayers = new HashMap<>();

    /**
     * Each long-lived service is built once here, and the SqlitePersistency opens its writable
     * database during construction.
     */
    public AndroidPlatform(Context context) {
        this.context = context;
        this.sharedFiles = new SharedFiles();
        this.persistency = new SqlitePersistency(context);
        this.analytics = FirebaseAnalytics.getInstance(context);
        this.remoteConfig = FirebaseRemoteConfig.getInstance();

        // Connections are restricted to HTTP/1.1
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setProtocols(Collections.singletonList(Protocol.HTTP_1_1));
        urlFactory = new OkUrlFactory(okHttpClient);
    }

    /**
     * Reached on the UI thread through evaluateScript. Without processData there is no WebView, so
     * the handler is called at once and a caller waiting on it is still released; otherwise it
     * fires when the WebView reports the script's result.
     */
    private void evaluateJs(String js, Action responseHandler) {
        ProcessData processData = getProcessData();
        if (processData != null) {
            // WebView must be called from its UI thread, which is why evaluateScript posts this
            // through UiExecutor.
            processData.webView.evaluateJavascript(js, result -> invokeCallback(responseHandler, result));
        } else {
            responseHandler.call();
        }
    }

    /**
     * Logs any Exception instead of letting it escape, so a failing action cannot end the
     * background thread started in onRemoteConfigFetched with an uncaught exception.
     */
    private static void runSafely(Action action) {
        try {
            action.call();
        } catch (Exception e) {
            AppLog.logError(e);
        }
    }

    /**
     * Completion handler for the fetch started in registerPurchase. The action runs on its own new
     * thread only when the fetch succeeded; on failure the task's exception is logged and the
     * action is not called.
     */
    private static void onRemoteConfigFetched(Action action, PendingTask task) {
        if (task.isSuccessful()) {
            AppLog.logInfo("Fetched Remote Config");
            new Thread(() -> runSafely(action)).start();
        } else {
            AppLog.logError(task.getException());
        }
    }

    /**
     * Prefers the main activity and falls back to the launch activity's instance, so screens shown
     * before the main activity exists are still reported; with neither present nothing is sent.
     */
    private void reportScreen(String name) {
        Activity activity = getMainActivity();
        if (activity == null) {
            activity = LaunchActivity.getInstance();
        }

        if (activity != null) {
            analytics.setCurrentScreen(activity, name, null);
        }
    }

    @Override
    public void sendEmail(String emailAddress) {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        // The mailto URI limits the chooser to apps that handle email, and the chooser is titled
        // E-mail.
        emailIntent.setData(Uri.parse("mailto:" + emailAddress));
        getMainActivity().startActivity(Intent.createChooser(emailIntent, "E-mail"));
    }

    @Override
    public HttpURLConnection openConnection(String url) {
        // The system property standin.address (host:port) sends every host named to the stand-in
        // servers there.
        String standInAddress = System.getProperty("standin.address");
        // Without the property the URL is used unchanged. With it, the pattern replaces the scheme
        // and host, up to the first slash or question mark, with plain http and the property's
        // host:port, keeping the path and query; an https URL with path /a?b becomes http, then
        // the property value, then /a?b.
        if (standInAddress != null) {
            url = url.replaceFirst("^https?://[^/?]+", "http://" + standInAddress);
        }
        try {
            return urlFactory.open(new URL(url));
        } catch (MalformedURLException e) {
            // A malformed URL surfaces as an unchecked RuntimeException wrapping the original.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void reportInstallSource() {
        try {
            PackageManager packageManager = getMainApplication().processData.context.getPackageManager();
            // The key is the app's own package name from getGooglePlayId; the installer name may
            // be null, for example for sideloaded installs, and is sent as is.
            String installerPackageName = packageManager.getInstallerPackageName(getGooglePlayId());
            sendTracking("report_store", new TrackingEvent("store", installerPackageName));
        } catch (Exception e) {
            reportError(e);
        }
    }

    @Override
    public void registerPurchase(Action action) {
        // The action runs only after a successful fetch and activation, so getRemoteString calls
        // made inside it see the newly activated values.
        remoteConfig.fetchAndActivate().addOnCompleteListener(task -> onRemoteConfigFetched(action, task));
    }

    @Override
    public void share(String text) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooserIntent = Intent.createChooser(shareIntent, null);
        // The chooser is started for a result, so its outcome comes back to the main activity's
        // onActivityResult under request code 108.
        getMainActivity().startActivityForResult(chooserIntent, 108);
    }

    @Override
    public void playYouTubeVideo(String videoId) {
        Intent intent = PlayerIntents.createVideoIntent(getMainActivity(), FirebaseApp.AD_ACCESS.getAPIKey(), videoId, 0, true, true);
        getMainActivity().startActivity(intent);
    }

    @Override
    public String getCurrentVersion() {
        try {
            // Returns the integer versionCode as a decimal string, so 42 becomes "42"; null only
            // when the package lookup fails.
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @Override
    public void sendTracking(String eventName, TrackingEvent... args) {
        Bundle bundle;
        // Null args give a null bundle, so the event is logged without parameters. Each
        // TrackingEvent becomes one string entry, and a repeated key keeps the later value:
        // ("a","1") then ("a","2") logs a=2.
        if (args != null) {
            bundle = new Bundle();
            for (TrackingEvent arg : args) {
                bundle.putString(arg.key, arg.value);
            }
        } else {
            bundle = null;
        }
        analytics.logEvent(eventName, bundle);
    }

    @Override
    public LocaleTag getLanguageInfo(String tag) {
        // Locale parses the BCP 47 tag: "zh-Hant-TW" yields language zh, country TW and script
        // Hant, while parts absent from the tag come back as empty strings.
        Locale locale = Locale.forLanguageTag(tag);
        return new LocaleTag(locale.getLanguage(), locale.getCountry(), locale.getScript());
    }

    /**
     * These lookups go through the MainApplication singleton on every call, so they reflect the
     * current activity and WebView rather than those present at construction.
     */
    private MainActivity getMainActivity() {
        return getProcessData().mainActivity;
    }

    private MainApplication getMainApplication() {
        return MainApplication.getMainApplication();
    }

    private ProcessData getProcessData() {
        return getMainApplication().processData;
    }

    /**
     * The WebView's result string is not passed on; the action only learns that evaluation
     * finished.
     */
    private static void invokeCallback(Action action, String result) {
        action.call();
    }

    private void resolveGooglePlayServices() {
        GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(getMainActivity());
    }

    private void loadBootPage() {
        // Loads the bundled boot page from the app's assets into the shared WebView; this must run
        // on the UI thread, which is why openBootPage posts it.
        getProcessData().webView.loadUrl("file:///android_asset/boot.html");
    }

    @Override
    public String getLaunchPgn() {
        return getProcessData().openedPgn;
    }

    @Override
    public String getDeviceLanguageTag() {
        return Locale.getDefault().toLanguageTag();
    }

    @Override
    public File getCacheDirectory() {
        return context.getCacheDir();
    }

    @Override
    public void openAppStore(App app) {
        // The store link is built for the given app, with the current app's code from AppFacade
        // passed along.
        String url = app.getGooglePlayNativeLink(AppFacade.getApp().getCode());
        MainActivity mainActivity = getMainActivity();
        mainActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    public boolean isConnected() {
        return true;
    }

    @Override
    public boolean isGooglePlayServicesAvailable() {
        // Play services returns 0 as its success code, meaning it is present and usable.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getMainApplication()) == 0;
    }

    @Override
    public boolean supportsVideos() {
        // Videos count as supported only when the YouTube API service check reports SUCCESS.
        return ApiServiceCheck.getAvailability(context).equals(YouTubeInitializationResult.SUCCESS);
    }

    @Override
    public void makeGooglePlayServicesAvailable() {
        // Repairing Play services may show a dialog over the main activity, so the call is posted
        // to the UI thread.
        UiExecutor.execute(this::resolveGooglePlayServices);
    }

    @Override
    public void pauseTracking() {
        getMainApplication().getAndroidAdInterstitialHelper().loadAd();
    }

    @Override
    public void openBootPage() {
        UiExecutor.execute(this::loadBootPage);
    }

    @Override
    public void logDebug(String message) {
        AppLog.logInfo(message);
    }

    @Override
    public void logError(Throwable e) {
        AppLog.logError(e);
    }

    @Override
    public void signInWithApple() {
        getMainApplication().getAndroidAuthFirebaseHelper().loginApple();
    }

    @Override
    public void signInWithFacebook() {
        getMainApplication().getAndroidAuthFirebaseHelper().loginFacebook();
    }

    @Override
    public void signInWithGoogle() {
        getMainApplication().getAndroidAuthFirebaseHelper().loginGoogle();
    }

    @Override
    public void takeCameraPicture(Action onCanceled, Action onFailed, ValueConsumer<byte[]> onSuccess, ValueConsumer<byte[]> onAppKilled) {
        getMainApplication().getAndroidFileSelectHelper().cameraPicture(onCanceled, onFailed, onSuccess, onAppKilled);
    }

    @Override
    public void signOut() {
        getMainApplication().getAndroidAuthFirebaseHelper().logoutFirebase();
    }

    @Override
    public void showMainScreen() {
        // MainActivity is started with the launch activity as the starting context.
        ActivityNavigator.startActivity(LaunchActivity.getInstance(), MainActivity.class);
    }

    @Override
    public void openUrl(String url) {
        MainActivity mainActivity = getMainActivity();
        mainActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    public byte[] encodeImage(ImageInput input) {
        // A new ImageProcessor is made on each call, so no processor instance is shared between
        // encodeImage and createRequest calls.
        return new ImageProcessor().encode(input);
    }

    @Override
    public void moveTaskToBack() {
        getMainActivity().moveTaskToBack(true);
    }

    @Override
    public void deleteAccount(Action onDeleted, Action onFailed) {
        getMainApplication().getAndroidAuthFirebaseHelper().deleteAccount(onDeleted, onFailed);
    }

    @Override
    public void requestAppReview() {
        getMainApplication().getAndroidRateAppHelper().requestRateApp();
    }

    @Override
    public void clearInvitationLink() {
        // From here on, getInvitationLink returns null until the field is set again.
        getProcessData().invitationLink = null;
    }

    @Override
    public RequestResult createRequest(RequestSpec requestSpec) {
        return new ImageProcessor().process(requestSpec);
    }

    @Override
    public void clearLaunchPgn() {
        // From here on, getLaunchPgn returns null until the field is set again.
        getProcessData().openedPgn = null;
    }

    @Override
    public void evaluateScript(String js, Action responseHandler) {
        // Posted to the UI thread because evaluateJs touches the WebView; responseHandler is
        // called later, either after the script finishes or at once when no WebView exists.
        UiExecutor.execute(() -> evaluateJs(js, responseHandler));
    }

    @Override
    public void queryPurchases(ResultReceiver<List<Purchase>> action) {
        getMainApplication().getAndroidIAPHelper().fetchPurchases(action);
    }

    @Override
    public void stopInboxListener() {
        getMainApplication().getAndroidFirebaseMessagingHelper().setInboxListenerOff();
    }

    @Override
    public void stopRemoteDocumentListener() {
        getMainApplication().getAndroidFirestoreHelper().setRemoteDocumentListenerOff();
    }

    @Override
    public void copyFile(File file, String contentType, String fileName) {
        getMainApplication().getAndroidStorageHelper().fileSave(file, contentType, fileName);
    }

    @Override
    public String getGooglePlayId() {
        return context.getPackageName();
    }

    @Override
    public void setListener(String productId, Action request) {
        getMainApplication().getAndroidIAPHelper().buy(productId, request);
    }

    @Override
    public void fetchIdToken(ValueConsumer<String> callback) {
        getMainApplication().getAndroidAuthFirebaseHelper().getFirebaseIdToken(callback);
    }

    @Override
    public BytesCipher getBytesCipher() {
        // Returns a new cipher on every call.
        return new AndroidBytesCipher();
    }

    @Override
    public void reportError(Throwable cause) {
        // Goes to AppLog.logCrash rather than logError; reportInstallSource sends its failures
        // here.
        AppLog.logCrash(cause);
    }

    @Override
    public String getInvitationLink() {
        return getProcessData().invitationLink;
    }

    @Override
    public void showScreen(String name) {
        // Screen reporting needs an activity, so it runs on the UI thread.
        UiExecutor.execute(() -> reportScreen(name));
    }

    @Override
    public void selectFile(String mimeType, Action onCanceled, Action onFailed, ValueConsumer<byte[]> onSuccess, ValueConsumer<byte[]> onAppKilled) {
        getMainApplication().getAndroidFileSelectHelper().fileSelect(mimeType, onCanceled, onFailed, onSuccess, onAppKilled);
    }

    @Override
    public OS getPlatform() {
        return OS.ANDROID;
    }

    @Override
    public Persistency getPersistency() {
        // Returns the same instance on every call, the one created in the constructor.
        return persistency;
    }

    @Override
    public void fetchRemoteString(String productId, ResultReceiver<String> action) {
        getMainApplication().getAndroidIAPHelper().getPrice(productId, action);
    }

    @Override
    public String getRemoteString(String key) {
        // Reads the currently activated value, which is the config's default until a fetch started
        // by registerPurchase has succeeded.
        return remoteConfig.getString(key);
    }

    @Override
    public Long getSessionId() {
        return 100L;
    }

}
