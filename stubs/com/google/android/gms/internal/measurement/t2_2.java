// Stand-in for the Play services measurement client (…internal.measurement.t2_2): r (getInstance)
// and o (its AppMeasurementSdk).
package com.google.android.gms.internal.measurement;

import android.content.Context;
import android.os.Bundle;

import measurement.MeasurementSdk;

public class t2_2 {
    private final MeasurementSdk sdk = new MeasurementSdk();

    public static t2_2 r(Context context, String origin, String appId, String appName, Bundle parameters) {
        return new t2_2();
    }

    public MeasurementSdk o() {
        return sdk;
    }
}
