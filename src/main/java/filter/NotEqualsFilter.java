/*
 * Local filter requiring a column to differ from a value.
 */
package filter;

public class NotEqualsFilter implements Filter {
    public final String column;
    public final Object value;

    public NotEqualsFilter(String column, Object value) {
        this.column = column;
        this.value = value;
    }
}
