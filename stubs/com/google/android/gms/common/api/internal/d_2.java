// Stand-in for Play services' TaskApiCall (…internal.d_2) and its builder (a_2): d (setFeatures),
// c (setAutoResolveMissingFeatures), b (run), a (build).
package com.google.android.gms.common.api.internal;

import app.feature.Feature;

import connection.RemoteCall;

public class d_2 {

    public static a_2 a() {
        return new a_2();
    }

    public static final class a_2 {
        public a_2 d(Feature[] features) {
            return this;
        }

        public a_2 c(boolean autoResolveMissingFeatures) {
            return this;
        }

        public a_2 b(RemoteCall call) {
            return this;
        }

        public d_2 a() {
            return new d_2();
        }
    }
}
