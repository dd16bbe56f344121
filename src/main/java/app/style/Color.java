/*
 * A serializable color that can render itself as a CSS color value.
 */
package app.style;

import java.io.Serializable;

public interface Color extends Serializable {

	String toCss();
}
