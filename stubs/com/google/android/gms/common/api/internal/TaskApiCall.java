// Stand-in for Play services' TaskApiCall and its builder.
package com.google.android.gms.common.api.internal;

import app.feature.Feature;

import connection.RemoteCall;

public class TaskApiCall {

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        public Builder setFeatures(Feature[] features) {
            return this;
        }

        public Builder setAutoResolveMissingFeatures(boolean autoResolveMissingFeatures) {
            return this;
        }

        public Builder run(RemoteCall call) {
            return this;
        }

        /**
         * Drops every setting; Play services' build also needs run set.
         */
        public TaskApiCall build() {
            return new TaskApiCall();
        }
    }
}
