/*
 * A serializable callback that returns a value of type T when it is called.
 */
package app.callback;

import java.io.Serializable;

public interface Producer<T> extends Serializable {

    T call();
}
