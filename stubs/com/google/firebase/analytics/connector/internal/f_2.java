// Stand-in for Firebase's analytics connector handler of the "clx" origin (…connector.internal.f_2):
// the listener and the SDK it belongs to.
package com.google.firebase.analytics.connector.internal;

import app.analytics.connector.AnalyticsConnector;

import measurement.MeasurementSdk;

public class f_2 {
    final MeasurementSdk sdk;
    final AnalyticsConnector.AnalyticsConnectorListener listener;

    public f_2(MeasurementSdk sdk, AnalyticsConnector.AnalyticsConnectorListener listener) {
        this.sdk = sdk;
        this.listener = listener;
    }
}
