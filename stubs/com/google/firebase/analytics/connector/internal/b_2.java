// Stand-in for Firebase's analytics connector utilities (…connector.internal.b_2): b and a convert a
// ConditionalUserProperty from and to a Bundle; f, g, i, e check a property, an event, an origin,
// an origin's event (all accepted here); d adjusts an event's parameters (nothing to adjust here).
package com.google.firebase.analytics.connector.internal;

import android.os.Bundle;

import app.analytics.connector.AnalyticsConnector;

public final class b_2 {

    public static AnalyticsConnector.ConditionalUserProperty b(Bundle bundle) {
        return new AnalyticsConnector.ConditionalUserProperty();
    }

    public static Bundle a(AnalyticsConnector.ConditionalUserProperty property) {
        return new Bundle();
    }

    public static boolean f(AnalyticsConnector.ConditionalUserProperty property) {
        return true;
    }

    public static boolean g(String name, Bundle params) {
        return true;
    }

    public static boolean i(String origin) {
        return origin != null;
    }

    public static boolean e(String origin, String name, Bundle params) {
        return true;
    }

    public static void d(String origin, String name, Bundle params) {
    }
}
