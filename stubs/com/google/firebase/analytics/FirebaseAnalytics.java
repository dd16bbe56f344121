// Stand-in for Firebase Analytics: events and screen views are written to the log.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {

    private static final FirebaseAnalytics instance = new FirebaseAnalytics();

    public static FirebaseAnalytics getInstance(Context context) {
        return instance;
    }

    public void logEvent(String name, Bundle parameters) {
        Log.i("FirebaseAnalytics", "event " + name + " " + parameters);
    }

    /**
     * Only the screen name is logged, and the activity and class override are ignored, whereas
     * Firebase Analytics records all three for the screen.
     */
    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        Log.i("FirebaseAnalytics", "screen " + screenName);
    }
}
