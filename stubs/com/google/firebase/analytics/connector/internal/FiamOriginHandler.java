// Stand-in for Firebase's analytics connector handler of the "fiam" origin: the listener and the
// SDK it belongs to.
package com.google.firebase.analytics.connector.internal;

import app.analytics.connector.AnalyticsConnector;

import measurement.MeasurementSdk;

public class FiamOriginHandler {
    final MeasurementSdk sdk;
    final AnalyticsConnector.AnalyticsConnectorListener listener;

    public FiamOriginHandler(MeasurementSdk sdk, AnalyticsConnector.AnalyticsConnectorListener listener) {
        this.sdk = sdk;
        this.listener = listener;
    }
}
