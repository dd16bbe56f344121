/*
 * Sends telemetry records to a bound remote service through GoogleApi's call machinery. A shared
 * static Api descriptor pairs a client key with TelemetryClientFactory, which builds the
 * TelemetryServiceClient connection. log wraps each record in a TelemetryRequest, submits it as a
 * write call and returns the pending operation, which completes once the request has handed the
 * record to the service proxy.
 */
package telemetry;

import android.content.Context;

import async.Operation;

import base.Features;

import client.TelemetryData;
import client.TelemetryLogger;
import client.TelemetryOptions;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.TaskApiCall;

public final class TelemetryClient extends GoogleApi implements TelemetryLogger {
    private static final Api.ClientKey CLIENT_KEY = new Api.ClientKey<>();
    private static final Api.AbstractClientBuilder CLIENT_BUILDER = new TelemetryClientFactory();

    private static final Api API = new Api<>("ClientTelemetry.API", CLIENT_BUILDER, CLIENT_KEY);
    public static final int REQUEST_ID = 0;

    public TelemetryClient(Context context, TelemetryOptions options) {
        super(context, API, options, GoogleApi.Settings.DEFAULT_SETTINGS);
    }

    @Override
    public final Operation<Void> log(TelemetryData data) {
        TaskApiCall.Builder builder = TaskApiCall.builder();
        builder.setFeatures(Features.FOR_CALL);
        builder.setAutoResolveMissingFeatures(false);
        // The request only runs later, against the connected client; doWrite queues the built call
        // and returns its operation.
        builder.run(new TelemetryRequest(data));
        return doWrite(builder.build());
    }
}
