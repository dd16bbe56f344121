/*
 * Immutable value implementation of Event holding an optional code, a payload and a priority.
 * Equality and hashing cover all three fields and accept any Event, comparing through its
 * accessors.
 */
package transport;

import com.google.android.datatransport.Priority;

import java.util.Objects;

final class AutoValueEvent<T> extends Event<T> {
  private final Integer code;
  private final T payload;
  private final Priority priority;

  AutoValueEvent(Integer code, T payload, Priority priority) {
    this.code = code;
    // Payload and priority must not be null and fail at construction with a NullPointerException;
    // the code may be null.
    this.payload = Objects.requireNonNull(payload, "Null payload");
    this.priority = Objects.requireNonNull(priority, "Null priority");
  }

  @Override
  public boolean equals(Object o) {
    boolean equal = true;
    if (o == this) {
      return true;
    }
    if (o instanceof Event) {
      Event other = (Event) o;
      Integer thisCode = this.code;
      // A null code equals only another null code; otherwise each field is compared with equals.
      if ((thisCode == null ? other.code() != null : !thisCode.equals(other.code()))
          || !this.payload.equals(other.payload())
          || !this.priority.equals(other.priority())) {
        equal = false;
      }
      return equal;
    }
    return false;
  }

  @Override
  public int hashCode() {
    Integer thisCode = this.code;
    // Each field's hash is folded in by XOR and multiplied by 1000003, with int overflow wrapping;
    // a null code contributes 0, so it starts from (0 ^ 1000003) * 1000003.
    return (((((thisCode == null ? 0 : thisCode.hashCode()) ^ 1000003) * 1000003)
            ^ this.payload.hashCode()) * 1000003)
        ^ this.priority.hashCode();
  }

  @Override
  public Integer code() {
    return this.code;
  }

  @Override
  public T payload() {
    return this.payload;
  }

  @Override
  public Priority priority() {
    return this.priority;
  }

  @Override
  public String toString() {
    return "Event{code=" + this.code + ", payload=" + this.payload + ", priority=" + this.priority + "}";
  }
}
