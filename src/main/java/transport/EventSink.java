/*
 * Accepts events for delivery, reporting the outcome to the given callback.
 */
package transport;

public interface EventSink<T> {
  void send(Event<T> event, SendCallback listener);
}
