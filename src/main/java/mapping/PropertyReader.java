/*
 * Reads column values of one row by name: raw, as Long, or as a null test.
 */
package mapping;

public interface PropertyReader {

	Object getValue(String columnName);

	Long getLong(String columnName);

	boolean isNull(String columnName);
}
