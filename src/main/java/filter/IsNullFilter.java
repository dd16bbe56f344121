/*
 * Local filter for rows whose column holds null.
 */
package filter;

public class IsNullFilter implements Filter {
    public final String column;

    public IsNullFilter(String column) {
        this.column = column;
    }
}
