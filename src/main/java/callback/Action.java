/*
 * A no-argument callback that is Serializable, so it can be stored with serialized state.
 */
package callback;

import java.io.Serializable;

public interface Action extends Serializable {

    void call();
}
