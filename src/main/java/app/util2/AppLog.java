/*
 * Sends info and error messages to the Android log under the tag WIKIT and to the Crashlytics log.
 */
package app.util2;

import android.util.Log;

import app.bridge.AppBackend;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Date;

public class AppLog {

	public static void logInfo(String message) {
		Log.i("WIKIT", message);
		FirebaseCrashlytics.getInstance().log(message);
	}

	public static void logError(Throwable throwable) {
		Log.e("WIKIT", "error", throwable);
		String message = AppBackend.stackTraceToString(throwable);
		FirebaseCrashlytics.getInstance().log(message);
	}

	/**
	 * logError runs first, so the trace is logged; the exception is then recorded as a non-fatal
	 * report with time and stackTrace keys.
	 */
	public static void logCrash(Throwable throwable) {
		logError(throwable);
		FirebaseCrashlytics crashlytics =  FirebaseCrashlytics.getInstance();
		crashlytics.setCustomKey("time", new Date().toString());
		crashlytics.setCustomKey("stackTrace", AppBackend.stackTraceToString(throwable));
		crashlytics.recordException(throwable);
	}

}
