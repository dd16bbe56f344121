// Stand-in for Play services' TelemetryLoggingOptions (client.TelemetryOptions): toBundle, the extras
// of the service request.
package client;

import android.os.Bundle;

public class TelemetryOptions {

    public Bundle toBundle() {
        return new Bundle();
    }
}
