/*
 * A serializable callback with a single no-argument onClick method.
 */
package app.event;

import java.io.Serializable;

public interface ClickListener extends Serializable {

    void onClick();
}
