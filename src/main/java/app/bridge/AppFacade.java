/*
 * Static entry point over one AppBackend installed through setBackend; most methods forward
 * straight to it, so calling them before setBackend fails on the null backend. Extra logic lives
 * in a few places: remote configuration with defaults and parsing, a one-time database setup
 * inside getPersistency guarded by the volatile initialized flag, language caching in the user
 * state, sign-in flows gated behind a terms modal, and openPage, which picks its route based on
 * whether a ScriptBuilder is bound to the thread. Text is stored as TextCodec bytes in the
 * persistency byte store.
 */
package app.bridge;

import com.briverex.core.framework.App;
import com.briverex.core.framework.OS;
import com.briverex.core.framework.SupportedContentType;
import com.briverex.core.persistency.Persistency;
import com.briverex.core.persistency.beans.Session;
import com.briverex.core.premium.beans.Purchase;
import com.briverex.core.sitestructure.SiteStructureLink;
import com.briverex.core.util.NetworkException;
import com.briverex.core.util.TimeOutException;

import app.modal.AgreeTermsModal;
import app.modal.MessageAction;

import app.request.ImageInput;
import app.request.RequestResult;
import app.request.RequestSpec;

import app.util.TrackingEvent;
import app.util.TextCodec;

import callback.Action;
import app.callback.Producer;
import app.callback.ResultFuture;
import app.callback.ResultReceiver;
import app.callback.ResultWaiter;
import callback.ValueConsumer;

import app.database.DatabaseSetup;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Static entry point that delegates to the configured {@link AppBackend}.
 */
public class AppFacade {
	/**
	 * Volatile so the double-checked test in getPersistency sees the write made under the class
	 * lock. It is set only after DatabaseSetup.run returns, so a setup that throws leaves it false
	 * and the next call tries again.
	 */
	private static volatile boolean initialized;
	/**
	 * Plain static field written by setBackend and read by nearly every other method.
	 */
	private static AppBackend backend;

	/**
	 * Parses the string from getRemoteConfig, so a missing or empty remote value falls back to the
	 * default: a default of 0 becomes "0" and then 0. A remote value that is not an integer throws
	 * NumberFormatException.
	 */
	public static Integer getRemoteInt(String key, int defaultValue) {
		return Integer.parseInt(getRemoteConfig(key, String.valueOf(defaultValue)));
	}

	/**
	 * Null and empty strings both count as absent, but a blank string such as " " does not. Each
	 * lookup is logged with its final value, defaulted or not. The lookup goes directly to
	 * backend.getRemoteString, not through the blocking getRemoteString of this class.
	 */
	public static String getRemoteConfig(String key, String defaultValue) {
		String found = backend.getRemoteString(key);
		if (found == null || found.length()==0)
			found = defaultValue;
		logDebug("Remote Config: " + key + "=" + found);
		return found;
	}

	/**
	 * Loads the Session row for the backend's session id; the first use of getPersistency also
	 * runs the database setup. A missing row throws instead of returning null; hasSession is the
	 * check that does not throw.
	 */
	public static Session getSession() {
		Session session = getPersistency().findById(Session.class, getSessionId());
		if (session == null) {
			throw new RuntimeException("no session found");
		}
		return session;
	}

	/**
	 * Dashes are rejected before the prefix is added: "page_view" is sent as "custom_page_view",
	 * while "page-view" throws.
	 */
	public static void trackEvent(String name, TrackingEvent... variables) {
		if (name.contains("-")) {
			throw new RuntimeException("- is not allowed");
		}
		name = "custom_" + name;
		logDebug("tracking: " + name);
		backend.sendTracking(name, variables);
	}

	public static void showScreen(String url) {
		logDebug("Showing screen: " + url);
		backend.showScreen(url);
	}

	/**
	 * The language cached in the user state wins. Otherwise the session's languageCode goes
	 * through Language.fromCode and the result is cached when user state exists. Without user
	 * state, every call reads the session again, and a null result from fromCode is cached as
	 * null, so the next call looks it up again.
	 */
	public static Language getLanguage() {
		UserSessionState userState = getUserState();
		if (userState!=null) {
			Language language = userState.language;
			if (language != null) {
				return language;
			}
		}
		String code = getSession().languageCode;
		Language fromCode = Language.fromCode(code);
		if (userState!=null)
			userState.language = fromCode;
		return fromCode;
	}

	/**
	 * Catches every Throwable, Errors included, and passes it to reportError, so a failing
	 * background task does not escape its thread.
	 */
	private static void runSafely(Runnable runnable) {
		try {
			runnable.run();
		} catch (Throwable t) {
			reportError(t);
		}
	}

	/**
	 * Logged-in users skip the check. Otherwise the current version is compared with the remote
	 * "minimal_version_" plus the platform name, which defaults to 0. For example, current "41"
	 * against a remote 42 on ANDROID gives true. A current version that is not an integer throws
	 * NumberFormatException.
	 */
	public static boolean isUpdateRequired() {
		if (isLoggedIn()) {
			//no update required when logged in
			return false;
		}
		int currentVersion = Integer.parseInt(getCurrentVersion());
		int minimalVersion = getRemoteInt("minimal_version_" + getPlatform().name(), 0);
		return currentVersion < minimalVersion;
	}

	/**
	 * With a ScriptBuilder bound to this thread, the page becomes a script block with a null key,
	 * so removeElement never drops it, and it runs after the DOM update when that builder renders.
	 * With no bound builder, logged-in users go to backend.openPage and everyone else is queued on
	 * SerialTaskRunner.
	 */
	public static void openPage(String page) {
		ScriptBuilder current = ScriptBuilder.getCurrent();
		if (current == null) {
			if (isLoggedIn()) {
				backend.openPage(page);
			} else {
				SerialTaskRunner.enqueue(page, backend);
			}
		} else {
			current.addScriptBlock(null, page);
		}
	}

	public static App getApp() {
		App createAppForPlatform = backend.createAppForPlatform();
		if (createAppForPlatform==null)
			throw new RuntimeException("no app");
		return createAppForPlatform;
	}

	/**
	 * Blocks the calling thread until the backend delivers a token through the future; a
	 * TimeOutException from the wait is turned into a NetworkException.
	 */
	public static String fetchIdToken() throws NetworkException {
		ResultFuture<String> future = new ResultFuture<>();
		backend.fetchIdToken(future);
		try {
			return future.get();
		} catch (TimeOutException e) {
			throw new NetworkException(e);
		}
	}

	/**
	 * Stops the inbox listener before the user is cleared; user state must be non-null, or the
	 * assignment fails.
	 */
	public static void resetUser() {
		backend.stopInboxListener();
		getUserState().user = null;
	}


	/**
	 * Null input, or input with fewer than two characters after trimming, returns an English tag
	 * without asking the backend: " e " gives "en".
	 */
	public static LocaleTag getLanguageInfo(String language) {
		if (language==null || language.trim().length()<2) {
			return new LocaleTag("en", null, null);
		}
		return backend.getLanguageInfo(language);
	}

	/**
	 * Stops the remote document listener before session data is dropped; like resetUser, it needs
	 * non-null user state.
	 */
	public static void resetState() {
		backend.stopRemoteDocumentListener();
		getUserState().sessionData = null;
	}


	/**
	 * The backend is asked for the persistency on every call. The first call runs DatabaseSetup on
	 * it once, under the class lock; the second check inside the lock stops racing threads from
	 * running setup twice.
	 */
	public static Persistency getPersistency() {
		Persistency persistency = backend.getPersistency();
		if (!initialized) {
			synchronized (AppFacade.class) {
				if (!initialized) {
					DatabaseSetup setup = new DatabaseSetup(persistency);
					setup.run();
					initialized = true;
				}
			}
		}
		return persistency;
	}

	/**
	 * Blocks on a ResultWaiter until the backend answers. Any failure, checked or not, is rethrown
	 * wrapped in a RuntimeException.
	 */
	public static String getRemoteString(String key) {
		try {
			ResultWaiter<String> waiter = new ResultWaiter<>();
			backend.fetchRemoteString(key, waiter);
			return waiter.get();
		} catch (Throwable t) {
			throw new RuntimeException(t);
		}
	}

	/**
	 * Boolean.parseBoolean is true only for "true", ignoring case, so any other non-empty remote
	 * value such as "yes" gives false even when the default is true.
	 */
	public static boolean getRemoteBoolean(String key, boolean defaultValue) {
		return Boolean.parseBoolean(getRemoteConfig(key, String.valueOf(defaultValue)));
	}

	public static void playYouTubeVideo(String videoId) {
		backend.playYouTubeVideo(videoId);
	}

	public static void setBackend(AppBackend backend) {
		AppFacade.backend = backend;
	}

	public static void registerListener(String key, Action callback) {
		backend.setListener(key, callback);
	}

	public static Long getSessionId() {
		return backend.getSessionId();
	}

	/**
	 * The task is wrapped in runSafely before it reaches the backend, so its failures go to
	 * reportError instead of ending the thread unreported.
	 */
	public static void runInBackground(Runnable runnable) {
		backend.runInBackground(() -> runSafely(runnable));
	}

	public static UserSessionState getUserState() {
		return backend.getUserState();
	}

	public static boolean isInitialized() {
		return initialized;
	}

	/**
	 * Active means a user state has been set; it is not tied to the database flag used by
	 * getContext.
	 */
	public static boolean isActive() {
		return getUserState() != null;
	}

	/**
	 * True only after getLanguage has cached a non-null language or setLanguage has stored one; it
	 * needs non-null user state.
	 */
	public static boolean isLocalized() {
		return getUserState().language != null;
	}

	/**
	 * The user state, or null before the database is set up.
	 */
	public static UserSessionState getContext() {
		return initialized ? getUserState() : null;
	}

	public static String getLaunchPgn() {
		return backend.getLaunchPgn();
	}

	public static void reportError(Throwable t) {
		backend.reportError(t);
	}

	public static SiteStructureLink getSiteLink() {
		return backend.getSiteLink();
	}

	public static void selectFile(String mimeType, Action onCanceled, Action onFailed, ValueConsumer<byte[]> onSuccess, ValueConsumer<byte[]> onAppKilled) {
		backend.selectFile(mimeType, onCanceled, onFailed, onSuccess, onAppKilled);
	}

	public static String getDeviceLanguageTag() {
		return backend.getDeviceLanguageTag();
	}

	public static boolean isTestMode() {
		return backend.isTestMode();
	}

	public static File getCacheDirectory() {
		return backend.getCacheDirectory();
	}

	public static void setPreference(String settingName, String value) {
		backend.setPreference(settingName, value);
	}

	public static TimeZone getTimeZone() {
		return backend.getTimeZone();
	}

	/**
	 * Text is turned into bytes with TextCodec; loadText reverses this with the returned id.
	 */
	public static long saveText(String text) {
		byte[] bytes = TextCodec.toBytes(text);
		return saveBytes(bytes);
	}


	public static void openAppStore(App app) {
		backend.openAppStore(app);

	}

	/**
	 * Goes through getPersistency, so it may run the one-time database setup; the returned id is
	 * the one loadBytes and loadText take.
	 */
	public static long saveBytes(byte[] data) {
		return getPersistency().saveBytes(data);
	}

	public static boolean hasNetwork() {
		return backend.isNetworkAvailable();
	}

	public static boolean isPremium() {
		return backend.isConnected();
	}

	public static boolean isSupported() {
		return backend.isAdsEnabled();
	}

	public static boolean isGooglePlayServicesAvailable() {
		return backend.isGooglePlayServicesAvailable();
	}

	/**
	 * Background means no ScriptBuilder is bound to the current thread, that is, no UI update is
	 * being built on it.
	 */
	private static boolean isBackground() {
		return ScriptBuilder.getCurrent() == null;
	}

	public static boolean hasSession() {
		return getPersistency().findById(Session.class, getSessionId()) != null;
	}

	public static boolean supportsVideos() {
		return backend.supportsVideos();
	}

	public static void makeGooglePlayServicesAvailable() {
		backend.makeGooglePlayServicesAvailable();
	}

	public static boolean isFeatureEnabled() {
		return backend.isSupported();
	}

	public static boolean isTablet() {
		return backend.isAdFree();
	}

	public static boolean isLiteVersion() {
		return getApp().isLite();
	}

	public static boolean refreshAds() {
		return backend.hasSession();
	}

	public static boolean isLoggedIn() {
		return backend.isLoggedIn();
	}

	public static void pauseTracking() {
		backend.pauseTracking();
	}

	public static void openBootPage() {
		backend.openBootPage();
	}

	public static void takeCameraPicture(Action onCanceled, Action onFailed, ValueConsumer<byte[]> onSuccess, ValueConsumer<byte[]> onAppKilled) {
		backend.takeCameraPicture(onCanceled, onFailed, onSuccess, onAppKilled);
	}


	/**
	 * Lines from threads without a bound ScriptBuilder get the "[background] " prefix, which shows
	 * where a message came from.
	 */
	public static void logDebug(String message) {
		backend.logDebug((isBackground() ? "[background] " : "") + message);
	}


	public static boolean isAvailable() {
		return backend.isAvailable();
	}

	public static void logError(Throwable t) {
		backend.logError(t);
	}

	public static HttpURLConnection openConnection(String address) {
		return backend.openConnection(address);
	}

	public static void signInWithApple() {
		// The backend sign-in runs only in onAgreed, after a "waiting" message is shown; if the
		// terms are never agreed to, no sign-in starts.
		new AgreeTermsModal() {
			@Override
			protected void onAgreed() {
				new MessageAction("waiting").show();
				backend.signInWithApple();
			}
		};
	}

	public static String getImageUrl(Long fileId, SupportedContentType contentType) {
		return backend.getImageUrl(fileId, contentType);
	}

	/**
	 * Same terms-gated flow as signInWithApple, ending in the Facebook sign-in.
	 */
	public static void signInWithFacebook() {
		new AgreeTermsModal() {
			@Override
			protected void onAgreed() {
				new MessageAction("waiting").show();
				backend.signInWithFacebook();
			}
		};
	}

	public static byte[] encodeImage(ImageInput input) {
		return backend.encodeImage(input);
	}

	/**
	 * Same terms-gated flow as signInWithApple, ending in the Google sign-in.
	 */
	public static void signInWithGoogle() {
		new AgreeTermsModal() {
			@Override
			protected void onAgreed() {
				new MessageAction("waiting").show();
				backend.signInWithGoogle();
			}
		};
	}

	public static void deleteAccount(Action onDeleted, Action onFailed) {
		backend.deleteAccount(onDeleted, onFailed);
	}

	public static void deleteAccount(String onDeletedScript, String onFailedScript) {
		backend.deleteAccount(onDeletedScript, onFailedScript);
	}

	public static boolean isAppleSignInAvailable() {
		return backend.isAppleSignInAvailable();
	}

	public static void clearInvitationLink() {
		backend.clearInvitationLink();
	}

	/**
	 * Runs the producer under the backend's single global lock, with START and END timing logs
	 * when name is non-null.
	 */
	public static <T> T runSynchronized(String name, Producer<T> producer) {
		return backend.runSynchronized(name, producer);
	}

	public static void sendEmail(String address) {
		backend.sendEmail(address);
	}

	public static RequestResult createRequest(RequestSpec requestSpec) {
		return backend.createRequest(requestSpec);
	}

	public static void showMainScreen() {
		backend.showMainScreen();
	}

	public static void reportInstallSource() {
		backend.reportInstallSource();
	}

	public static void queryPurchases(ResultReceiver<List<Purchase>> responseReceiver) {
		backend.queryPurchases(responseReceiver);
	}

	public static void registerPurchase(Action whenPurchaseDone) {
		backend.registerPurchase(whenPurchaseDone);
	}

	public static void openUrl(String url) {
		backend.openUrl(url);

	}

	public static void copyFile(File file, String contentType, String fileName) {
		backend.copyFile(file, contentType, fileName);

	}

	public static void moveTaskToBack() {
		backend.moveTaskToBack();
	}

	/**
	 * Reads the blob stored by saveBytes under this id; like saveBytes, it may trigger the
	 * one-time database setup.
	 */
	public static byte[] loadBytes(long fileId) {
		return getPersistency().loadBlob(fileId);
	}

	public static String getCurrentVersion() {
		return backend.getCurrentVersion();
	}

	/**
	 * Inverse of saveText: loads the blob and decodes it with the same TextCodec.
	 */
	public static String loadText(long encryptedShareTextId) {
		byte[] bytes = loadBytes(encryptedShareTextId);
		return TextCodec.toText(bytes);
	}

	public static String getBuildNumber() {
		return backend.getBuildNumber();
	}

	public static void requestAppReview() {
		backend.requestAppReview();
	}

	public static void signOut() {
		backend.signOut();
	}

	public static BytesCipher getBytesCipher() {
		return backend.getBytesCipher();
	}

	public static void clearLaunchPgn() {
		backend.clearLaunchPgn();
	}

	public static String getInvitationLink() {
		return backend.getInvitationLink();
	}


	public static void runScript(ScriptBuilder script) {
		backend.runScript(script);
	}


	/**
	 * Goes through getLanguage, so when nothing is cached yet it may read the session from the
	 * database.
	 */
	public static Locale getLocale() {
		return getLanguage().getLocale();
	}

	public static OS getPlatform() {
		return backend.getPlatform();
	}

	public static void setUserState(UserSessionState newState) {
		backend.setUserState(newState);
	}

	/**
	 * Overwrites the language cached by getLanguage, so later getLocale calls use the new code;
	 * user state must be non-null.
	 */
	public static void setLanguage(String languageCode) {
		getUserState().language = Language.fromCode(languageCode);
	}

	public static void share(String text) {
		backend.share(text);
	}

	/**
	 * Defaults to true, so a missing or empty remote value shows the ad.
	 */
	public static boolean showPdfAd() {
		return getRemoteBoolean("show_pdf_ad", true);
	}
}
