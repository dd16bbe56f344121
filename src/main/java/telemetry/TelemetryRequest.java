/*
 * Remote call that writes one telemetry record: when run against a connected
 * TelemetryServiceClient, it passes the record to the service proxy and then completes the
 * operation with a null result.
 */
package telemetry;

import async.OperationSource;

import connection.RemoteCall;

import client.TelemetryData;

public final class TelemetryRequest implements RemoteCall {
    public final TelemetryData data;

    @Override
    public final void accept(Object client, Object operationSource) {
        TelemetryServiceClient telemetryServiceClient = (TelemetryServiceClient) client;
        OperationSource source = (OperationSource) operationSource;
        ((TelemetryServiceProxy) telemetryServiceClient.getService()).writeTelemetry(data);
        // Reached only after writeTelemetry returns, so a thrown exception leaves the result
        // unset.
        source.setResult(null);
    }

    public TelemetryRequest(TelemetryData data) {
        this.data = data;
    }
}
