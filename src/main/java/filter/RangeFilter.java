/*
 * Local filter for a column between a from bound and a to bound.
 */
package filter;

public class RangeFilter implements Filter {
    public final String column;
    public final Object from;
    public final Object to;

    public RangeFilter(String column, Object from, Object to) {
        this.column = column;
        this.from = from;
        this.to = to;
    }
}
