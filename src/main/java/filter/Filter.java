/*
 * Serializable marker for local query filters.
 */
package filter;

import java.io.Serializable;

public interface Filter extends Serializable {
}
