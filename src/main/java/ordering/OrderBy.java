/*
 * Serializable marker for local sort specifications.
 */
package ordering;

import java.io.Serializable;

public interface OrderBy extends Serializable {
}
