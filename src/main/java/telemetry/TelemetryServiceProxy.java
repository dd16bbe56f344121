/*
 * Binder proxy for the telemetry service: each write packs one record into a parcel and sends it
 * as the first call code of the interface.
 */
package telemetry;

import android.os.IBinder;
import android.os.Parcel;

import base.BaseProxy;
import base.ParcelHelper;

import client.TelemetryData;

public final class TelemetryServiceProxy extends BaseProxy {

    public final void writeTelemetry(TelemetryData data) {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeParcelable(parcel, data);
        transact(IBinder.FIRST_CALL_TRANSACTION, parcel);
    }

    /**
     * Package-private, so proxies are created only inside this package, as TelemetryServiceClient
     * does.
     */
    TelemetryServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.common.internal.service.IClientTelemetryService");
    }
}
