// Stand-in for Firebase's analytics connector handler of the "clx" origin: the listener and the
// SDK it belongs to.
package com.google.firebase.analytics.connector.internal;

import app.analytics.connector.AnalyticsConnector;

import measurement.MeasurementSdk;

public class ClxOriginHandler {
    final MeasurementSdk sdk;
    final AnalyticsConnector.AnalyticsConnectorListener listener;

    public ClxOriginHandler(MeasurementSdk sdk, AnalyticsConnector.AnalyticsConnectorListener listener) {
        this.sdk = sdk;
        this.listener = listener;
    }
}
