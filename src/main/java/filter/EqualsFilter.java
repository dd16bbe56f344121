/*
 * Local filter requiring a column to equal a value.
 */
package filter;

public class EqualsFilter implements Filter {
    public final String column;
    public final Object value;

    public EqualsFilter(String column, Object value) {
        this.column = column;
        this.value = value;
    }
}
