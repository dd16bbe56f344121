/*
 * A child entity class and its column that holds the parent row's id.
 */
package mapping;

public class Dependent {

	public final Class entityClass;
	public final String column;

	public Dependent(Class entityClass, String column) {
		this.entityClass = entityClass;
		this.column = column;
	}
}
