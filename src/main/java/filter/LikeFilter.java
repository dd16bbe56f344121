/*
 * Local filter matching a column against a text pattern.
 */
package filter;

public class LikeFilter implements Filter {
    public final String column;
    public final String value;

    public LikeFilter(String column, String value) {
        this.column = column;
        this.value = value;
    }
}
