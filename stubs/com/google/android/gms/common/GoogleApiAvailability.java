// Stand-in for Google Play services availability (GoogleApiAvailability):
// the services count as available (0 = success), so there is nothing to make available.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Context;

public class GoogleApiAvailability {

    private static final GoogleApiAvailability instance = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return instance;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return 0;
    }

    public void makeGooglePlayServicesAvailable(Activity activity) {
    }
}
