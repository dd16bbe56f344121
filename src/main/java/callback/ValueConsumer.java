/*
 * A Serializable one-value callback, the typed counterpart of Action.
 */
package callback;

import java.io.Serializable;

public interface ValueConsumer<T> extends Serializable {

    void accept(T value);
}
