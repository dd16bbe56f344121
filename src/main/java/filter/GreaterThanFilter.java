/*
 * Lower-bound filter on a column; inclusive starts false and, unlike the others, may be set later.
 */
package filter;

public class GreaterThanFilter implements Filter {
    public final String column;
    public final Object value;
    public boolean inclusive;

    public GreaterThanFilter(String column, Object value) {
        this.column = column;
        this.value = value;
    }
}
