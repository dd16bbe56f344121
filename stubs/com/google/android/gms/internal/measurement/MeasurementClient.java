// Stand-in for the Play services measurement client: getInstance, and the measurement SDK it
// serves.
package com.google.android.gms.internal.measurement;

import android.content.Context;
import android.os.Bundle;

import measurement.MeasurementSdk;

public class MeasurementClient {
    private final MeasurementSdk sdk = new MeasurementSdk();

    public static MeasurementClient getInstance(Context context, String origin, String appId, String appName, Bundle parameters) {
        return new MeasurementClient();
    }

    public MeasurementSdk getMeasurementSdk() {
        return sdk;
    }
}
