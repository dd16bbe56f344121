// Stand-in for Play services' GoogleApi: doWrite would run the call in the Play services app, which
// is not here, so the operation it returns has failed.
package com.google.android.gms.common.api;

import android.content.Context;

import async.Operation;

import com.google.android.gms.common.api.internal.TaskApiCall;

public class GoogleApi {

    public static class Settings {
        public static final Settings DEFAULT_SETTINGS = new Settings();
    }

    protected GoogleApi(Context context, Api api, Object options, Settings settings) {
    }

    protected <T> Operation<T> doWrite(TaskApiCall call) {
        return new Operation<>(null, new IllegalStateException("Google Play services are not available"));
    }
}
