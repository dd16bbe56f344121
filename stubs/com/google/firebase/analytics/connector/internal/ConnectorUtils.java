// Stand-in for Firebase's analytics connector utilities: convert a ConditionalUserProperty to and
// from a Bundle; check a property, an event, an origin, an origin's event (all accepted here);
// adjust an event's parameters (nothing to adjust here).
package com.google.firebase.analytics.connector.internal;

import android.os.Bundle;

import app.analytics.connector.AnalyticsConnector;

public final class ConnectorUtils {

    public static AnalyticsConnector.ConditionalUserProperty toConditionalUserProperty(Bundle bundle) {
        return new AnalyticsConnector.ConditionalUserProperty();
    }

    public static Bundle toBundle(AnalyticsConnector.ConditionalUserProperty property) {
        return new Bundle();
    }

    public static boolean isValidConditionalUserProperty(AnalyticsConnector.ConditionalUserProperty property) {
        return true;
    }

    public static boolean isValidEvent(String name, Bundle params) {
        return true;
    }

    public static boolean isValidOrigin(String origin) {
        return origin != null;
    }

    public static boolean isValidOriginEvent(String origin, String name, Bundle params) {
        return true;
    }

    public static void adjustEventParams(String origin, String name, Bundle params) {
    }
}
