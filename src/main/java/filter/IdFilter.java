/*
 * Local filter selecting one row by its id.
 */
package filter;

public class IdFilter implements Filter {
    public final Long id;

    public IdFilter(Long id) {
        this.id = id;
    }
}
