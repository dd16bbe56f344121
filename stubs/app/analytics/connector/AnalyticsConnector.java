// Stand-in for Firebase's AnalyticsConnector (app.analytics.connector.AnalyticsConnector), the
// interface AnalyticsConnectorImpl implements, with its ConditionalUserProperty, handle and listener.
package app.analytics.connector;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface AnalyticsConnector {

    List<ConditionalUserProperty> getConditionalUserProperties(String propertyName, String propertyNamePrefix);

    Map<String, Object> getUserProperties(boolean includeInternal);

    int getMaxUserProperties(String origin);

    void setConditionalUserProperty(ConditionalUserProperty conditionalUserProperty);

    void clearConditionalUserProperty(String propertyName, String eventName, Bundle eventParams);

    AnalyticsConnectorHandle registerListener(String origin, AnalyticsConnectorListener listener);

    void logEvent(String origin, String name, Bundle params);

    /**
     * Empty here, while Firebase's class carries the property's fields, such as name and value.
     */
    class ConditionalUserProperty {
    }

    interface AnalyticsConnectorHandle {
    }

    interface AnalyticsConnectorListener {
    }
}
