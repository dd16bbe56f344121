// Stand-in for Play services' GmsClient (client.ServiceClient): a client of a Play services service,
// described by its subclass. There is no Play services app here to bind, so getService has none.
package client;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import app.feature.Feature;

import com.google.android.gms.common.api.Api;

import connection.ConnectionCallbacks;
import connection.FailureListener;

public abstract class ServiceClient implements Api.Client {

    protected ServiceClient(Context context, Looper looper, int serviceId, ClientSettings settings,
                            ConnectionCallbacks callbacks, FailureListener failureListener) {
    }

    public IInterface getService() {
        return createServiceInterface(null);
    }

    protected abstract IInterface createServiceInterface(IBinder binder);

    protected abstract Bundle getServiceRequestExtras();

    protected abstract String getServiceDescriptor();

    protected abstract String getStartServiceAction();

    protected abstract boolean usesDynamicLookup();

    public abstract int getMinApkVersion();

    public abstract Feature[] getApiFeatures();
}
