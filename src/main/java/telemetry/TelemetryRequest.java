package telemetry;

import async.OperationSource;

import connection.RemoteCall;

import client.TelemetryData;

public final class TelemetryRequest implements RemoteCall {
    public final TelemetryData data;

    @Override
    public final void accept(Object obj, Object obj2) {
        TelemetryData data = this.data;
        TelemetryServiceClient telemetryServiceClient = (TelemetryServiceClient) obj;
        OperationSource source = (OperationSource) obj2;
        int i = TelemetryClient.REQUEST_ID;
        ((TelemetryServiceProxy) telemetryServiceClient.getService()).writeTelemetry(data);
        // The result is set as soon as the write is issued; no reply is read back.
        source.setResult(null);
    }

    public TelemetryRequest(TelemetryData data) {
        this.data = data;
    }
}
