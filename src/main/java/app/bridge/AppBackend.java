/*
 * Supplies the platform hooks that AppFacade forwards to: a timing wrapper and a lock wrapper
 * around a Producer, stack-trace-to-text conversion, image URL resolution from a file id, and a
 * user session state held in a static field. runSynchronized runs runTimed inside one global lock,
 * so all its callers are serialized across threads, while runInBackground starts a new thread for
 * each call. runScript renders a ScriptBuilder and hands the text to SerialTaskRunner together
 * with this backend. Many other members return fixed answers such as true, false, null or the JVM
 * default time zone.
 */
package app.bridge;

import com.briverex.core.framework.App;
import com.briverex.core.framework.OS;
import com.briverex.core.framework.SupportedContentType;
import com.briverex.core.persistency.Persistency;
import com.briverex.core.premium.beans.Purchase;
import com.briverex.core.sitestructure.SiteStructureLink;

import app.ui2.ImageComponent;

import app.request.ImageInput;
import app.request.RequestResult;
import app.request.RequestSpec;

import app.util.TrackingEvent;
import app.util.TextCodec;

import callback.Action;
import app.callback.Producer;
import app.callback.ResultReceiver;
import callback.ValueConsumer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.TimeZone;

public class AppBackend {
	/**
	 * The trace is printed into memory and decoded with the same TextCodec used for encoding. The
	 * flush must come before toByteArray, or buffered output would be lost.
	 */
	public static String stackTraceToString(Throwable throwable) {
		byte[] textBytes;

		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		PrintStream stream = TextCodec.toPrintStream(buffer);
		throwable.printStackTrace(stream);
		stream.flush();
		textBytes = buffer.toByteArray();

		return TextCodec.toText(textBytes);
	}

	/**
	 * Writes START and END debug lines around producer.call() only when name is non-null; a null
	 * name runs the producer without logging. The END line sits in finally, so it is written even
	 * when the producer throws, and the exception still propagates. Elapsed time is wall-clock
	 * milliseconds: start 1000 and end 1250 logs "took 250 ms.". Logging goes through AppFacade's
	 * static backend, so that backend must already be set with setBackend.
	 */
	protected <T> T runTimed(String name, Producer<T> producer) {
		long start = System.currentTimeMillis();
		try {
			if (name != null) {
				AppFacade.logDebug("START " + name);
			}
			return producer.call();
		} finally {
			if (name != null) {
				long end = System.currentTimeMillis();
				long took = end - start;
				AppFacade.logDebug("END " + name + ", took " + took + " ms.");
			}
		}
	}

	/**
	 * getCanonicalPath resolves relative segments and symbolic links to an absolute path; an
	 * IOException while resolving is rethrown unchecked, so callers need no throws clause.
	 */
	public String toCanonicalPath(File file, SupportedContentType fileType) {
		try {
			return file.getCanonicalPath();
		} catch (IOException ex) {
			throw new RuntimeException(ex);
		}
	}

	/**
	 * A null id returns the bundled placeholder URL from ImageComponent and does no file lookup.
	 * Any other id is resolved through AppFacade's user state, which must be non-null here, and is
	 * returned as a canonical path string.
	 */
	public String getImageUrl(Long fileId, SupportedContentType type) {
		if (fileId == null) {
			return ImageComponent.buildUrl("images/missing.png");
		}
		File file = AppFacade.getUserState().getFile(fileId, type);
		return toCanonicalPath(file, type);
	}

	/**
	 * One static monitor shared by every AppBackend instance, so runSynchronized serializes
	 * callers even when they go through different backends.
	 */
	private static final Object lock = new Object();

	/**
	 * The lock is held for the whole producer call, including its debug logging, so a slow
	 * producer blocks every other caller. Java monitors are reentrant, so a producer may call
	 * runSynchronized again on the same thread without deadlocking.
	 */
	public <T> T runSynchronized(String name, Producer<T> producer) {
		synchronized (lock) {
			return runTimed(name, producer);
		}
	}

	/**
	 * The app is chosen from the platform; any OS value other than ANDROID or IOS ends in a
	 * RuntimeException rather than a null result.
	 */
	public App createAppForPlatform() {
		switch (getPlatform()) {
			case ANDROID:
				return App.fromGooglePlayId(getGooglePlayId());
			case IOS:
				return App.fromAppleAppStoreBunldeId(getGooglePlayId());
			default:
				throw new RuntimeException("Could not determine app");
		}
	}

	public String getGooglePlayId() {
		throw null;
	}

	/**
	 * Static, so a value stored through setUserState on any instance is returned by getUserState
	 * on every instance; it stays null until the first set.
	 */
	private static UserSessionState userState;

	/**
	 * Null until setUserState has run; AppFacade.isActive and AppFacade.getContext rely on that
	 * null to mean there is no state yet.
	 */
	public UserSessionState getUserState() {
		return userState;
	}

	public void setPreference(String settingName, String value) {
	}

	public String getLaunchPgn() {
		throw null;
	}

	public SiteStructureLink getSiteLink() {
		return null;
	}

	public String getDeviceLanguageTag() {
		throw null;
	}

	public boolean isTestMode() {

		return false;
	}

	public File getCacheDirectory() {
		throw null;
	}

	/**
	 * Follows the JVM default zone, so a change to that default shows up in later calls.
	 */
	public TimeZone getTimeZone() {
		return TimeZone.getDefault();
	}

	public void openAppStore(App app) {
		throw null;
	}

	public boolean isNetworkAvailable() {
		return true;
	}

	public boolean isConnected() {
		throw null;
	}


	public boolean isAdsEnabled() {
		return true;
	}

	public boolean isGooglePlayServicesAvailable() {
		throw null;
	}


	public boolean supportsVideos() {
		throw null;
	}

	public void makeGooglePlayServicesAvailable() {
		throw null;
	}

	public boolean isSupported() {
		return true;
	}


	public boolean isAdFree() {


		return false;
	}

	public boolean hasSession() {


		return false;
	}

	public boolean isLoggedIn() {


		return false;
	}

	public void pauseTracking() {
		throw null;
	}

	public void openBootPage() {
		throw null;
	}


	public void logDebug(String message) {
		throw null;
	}


	public void logError(Throwable t) {
		throw null;
	}


	public void signInWithApple() {
		throw null;
	}

	public void signInWithFacebook() {
		throw null;

	}

	public void signInWithGoogle() {
		throw null;
	}

	public void takeCameraPicture(Action onCanceled, Action onFailed, ValueConsumer<byte[]> onSuccess, ValueConsumer<byte[]> onAppKilled) {
		throw null;
	}

	public void clearInvitationLink() {
		throw null;
	}

	public boolean isAvailable() {


		return true;
	}

	public void sendEmail(String address) {
		throw null;
	}

	public HttpURLConnection openConnection(String address) {


		throw null;
	}

	public void showMainScreen() {
		throw null;
	}

	public void reportInstallSource() {
		throw null;

	}

	public void openUrl(String url) {
		throw null;
	}

	public byte[] encodeImage(ImageInput input) {
		throw null;
	}

	public void moveTaskToBack() {
		throw null;

	}

	public void deleteAccount(Action onDeleted, Action onFailed) {
		throw null;

	}

	public void deleteAccount(String onDeletedScript, String onFailedScript) {
		throw null;
	}

	public boolean isAppleSignInAvailable() {
		return true;
	}

	public void requestAppReview() {
		throw null;
	}

	public void signOut() {


		throw null;

	}

	public RequestResult createRequest(RequestSpec requestSpec) {
		throw null;
	}

	public void clearLaunchPgn() {

		throw null;

	}

	public void evaluateScript(String script, Action callback) {
		throw null;
	}

	/**
	 * The builder is rendered to text at the moment of this call, so anything added to it
	 * afterwards is not part of the queued script.
	 */
	public void runScript(ScriptBuilder script) {
		SerialTaskRunner.enqueue(script.toScript(), this);
	}

	public void queryPurchases(ResultReceiver<List<Purchase>> responseReceiver) {
		throw null;

	}

	public void stopInboxListener() {


		throw null;

	}

	public void registerPurchase(Action afterPurchaseDeleted) {


		throw null;
	}

	public void stopRemoteDocumentListener() {
		throw null;
	}

	public void copyFile(File tempFile, String contentType, String fileName) {


		throw null;

	}

	/**
	 * Replaces the state shared by all instances; passing null makes AppFacade.isActive report
	 * false again.
	 */
	public void setUserState(UserSessionState newState) {
		userState = newState;
	}

	public void share(String text) {
		throw null;

	}

	public void playYouTubeVideo(String videoId) {
		throw null;

	}

	public String getCurrentVersion() {
		throw null;
	}


	public void setListener(String key, Action callback) {
		throw null;
	}

	public String getBuildNumber() {

		return null;
	}

	/**
	 * Starts a new, unpooled thread on each call and catches nothing itself;
	 * AppFacade.runInBackground wraps the runnable with runSafely so that failures are reported.
	 */
	public void runInBackground(Runnable runnable) {
		new Thread(runnable).start();
	}

	public void fetchIdToken(ValueConsumer<String> callback) {
		throw null;
	}

	public void sendTracking(String name, TrackingEvent... variables) {
		throw null;
	}

	public BytesCipher getBytesCipher() {
		throw null;
	}

	public void reportError(Throwable t) {
		throw null;
	}

	public String getInvitationLink() {
		throw null;
	}

	public void showScreen(String url) {
		throw null;

	}

	public LocaleTag getLanguageInfo(String language) {
		throw null;
	}

	public void selectFile(String mimeType, Action onCanceled, Action onFailed, ValueConsumer<byte[]> onSuccess, ValueConsumer<byte[]> onAppKilled) {
		throw null;
	}

	public OS getPlatform() {
		throw null;
	}

	public Persistency getPersistency() {
		throw null;
	}


	public void fetchRemoteString(String key, ResultReceiver<String> receiver) {
		throw null;
	}

	public void openPage(String script) {

	}


	public String getRemoteString(String key) {
		throw null;
	}

	public Long getSessionId() {
		throw null;
	}
}
