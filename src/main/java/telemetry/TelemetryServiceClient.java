/*
 * Supplies ServiceClient with what the telemetry connection needs: a start action, a service
 * descriptor, request extras taken from the options, feature lists, and a way to turn a binder
 * into a TelemetryServiceProxy. TelemetryRequest later fetches that proxy through getService and
 * writes records to it.
 */
package telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import base.Features;

import client.ClientSettings;
import client.ServiceClient;
import client.TelemetryOptions;

import connection.ConnectionCallbacks;
import connection.FailureListener;

import app.feature.Feature;

public final class TelemetryServiceClient extends ServiceClient {

    private final TelemetryOptions options;

    @Override
    protected final IInterface createServiceInterface(IBinder iBinder) {
        TelemetryServiceProxy telemetryServiceProxy;
        // A null binder yields no proxy. Otherwise an interface already registered locally under
        // the descriptor is reused when it is a TelemetryServiceProxy, and any other binder is
        // wrapped in a new proxy.
        if (iBinder == null) {
            telemetryServiceProxy = null;
        } else {
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
            telemetryServiceProxy = queryLocalInterface instanceof TelemetryServiceProxy
                    ? (TelemetryServiceProxy) queryLocalInterface
                    : new TelemetryServiceProxy(iBinder);
        }
        return telemetryServiceProxy;
    }

    public TelemetryServiceClient(Context context, Looper looper, ClientSettings settings,
                                  TelemetryOptions options, ConnectionCallbacks callbacks,
                                  FailureListener failureListener) {
        super(context, looper, 270, settings, callbacks, failureListener);
        // Kept for getServiceRequestExtras, which converts the options to a Bundle on each call.
        this.options = options;
    }

    @Override
    protected final Bundle getServiceRequestExtras() {
        return options.toBundle();
    }

    @Override
    protected final String getServiceDescriptor() {
        // The same descriptor string is queried in createServiceInterface and passed to BaseProxy
        // by TelemetryServiceProxy.
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    protected final String getStartServiceAction() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    protected final boolean usesDynamicLookup() {
        return true;
    }

    @Override
    public final int getMinApkVersion() {
        return 203400000;
    }

    @Override
    public final Feature[] getApiFeatures() {
        return Features.FOR_API;
    }
}
