/*
 * Local filter for rows whose column holds a value.
 */
package filter;

public class IsNotNullFilter implements Filter {
    public final String column;

    public IsNotNullFilter(String column) {
        this.column = column;
    }
}
