// Stand-in for Play services' TaskApiCall (…internal.d_2) and its builder (a_2): d (setFeatures),
// c (setAutoResolveMissingFeatures), b (run), a (build).
package com.google.android.gms.common.api.internal;

import app.feature.Feature;

import connection.RemoteCall;

public class d_2 {
    public final Feature[] features;
    public final boolean autoResolveMissingFeatures;
    public final RemoteCall call;

    d_2(Feature[] features, boolean autoResolveMissingFeatures, RemoteCall call) {
        this.features = features;
        this.autoResolveMissingFeatures = autoResolveMissingFeatures;
        this.call = call;
    }

    public static a_2 a() {
        return new a_2();
    }

    public static final class a_2 {
        private Feature[] features;
        private boolean autoResolveMissingFeatures = true;
        private RemoteCall call;

        public a_2 d(Feature[] features) {
            this.features = features;
            return this;
        }

        public a_2 c(boolean autoResolveMissingFeatures) {
            this.autoResolveMissingFeatures = autoResolveMissingFeatures;
            return this;
        }

        public a_2 b(RemoteCall call) {
            this.call = call;
            return this;
        }

        public d_2 a() {
            return new d_2(features, autoResolveMissingFeatures, call);
        }
    }
}
