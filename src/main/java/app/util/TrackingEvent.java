package app.util;

/**
 * One parameter of a tracked event.
 */
public class TrackingEvent {
    public final String key;
    public final String value;

    public TrackingEvent(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
