/*
 * Local filter on a column against a set of long ids, kept as given.
 */
package filter;

import java.util.Set;

public class InFilter implements Filter {
    public final String column;
    public final Set<Long> ids;

    public InFilter(String column, Set<Long> ids) {
        this.column = column;
        this.ids = ids;
    }
}
