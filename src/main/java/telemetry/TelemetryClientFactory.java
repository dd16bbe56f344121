/*
 * Builds the connection client for TelemetryClient's Api descriptor, passing on context, looper,
 * settings and callbacks unchanged and supplying the options object as TelemetryOptions.
 */
package telemetry;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;

import client.ClientSettings;
import client.TelemetryOptions;

import connection.ConnectionCallbacks;
import connection.FailureListener;

final class TelemetryClientFactory extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings settings, Object obj,
            ConnectionCallbacks callbacks, FailureListener failureListener) {
        // The options passed in must be a TelemetryOptions; any other object fails this cast with
        // ClassCastException.
        TelemetryOptions options = (TelemetryOptions) obj;
        return new TelemetryServiceClient(context, looper, settings, options, callbacks, failureListener);
    }
}
