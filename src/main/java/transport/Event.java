/*
 * Value type for a payload sent with a priority and an optional integer code; of builds one with
 * no code and the highest priority.
 */
package transport;

import com.google.android.datatransport.Priority;
import com.google.auto.value.AutoValue;

@AutoValue
public abstract class Event<T> {
  public abstract Integer code();

  public abstract T payload();

  public abstract Priority priority();

  public static <T> Event<T> of(T payload) {
    return new AutoValueEvent<>(null, payload, Priority.HIGHEST);
  }
}
