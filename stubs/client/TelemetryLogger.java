// Stand-in for Play services' TelemetryLoggingClient (client.TelemetryLogger): log.
package client;

import async.Operation;

public interface TelemetryLogger {
    Operation<Void> log(TelemetryData data);
}
