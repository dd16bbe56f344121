// Stand-in for Firebase's AppMeasurementSdk (measurement.MeasurementSdk): no measurement service
// here; it holds no properties and logs nothing.
package measurement;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeasurementSdk {

    public List<Bundle> getConditionalUserProperties(String propertyName, String propertyNamePrefix) {
        return new ArrayList<>();
    }

    public Map<String, Object> getUserProperties(String propertyName, String propertyNamePrefix, boolean includeInternal) {
        return new HashMap<>();
    }

    /**
     * Gives 25 for any origin, without asking a measurement service as the real SDK does.
     */
    public int getMaxUserProperties(String origin) {
        return 25;
    }

    public void setConditionalUserProperty(Bundle property) {
    }

    public void clearConditionalUserProperty(String propertyName, String eventName, Bundle eventParams) {
    }

    public void logEvent(String origin, String name, Bundle params) {
    }

    public void setDataCollectionEnabled(boolean enabled) {
    }
}
