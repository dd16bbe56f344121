/*
 * Local filter joining several filters; the array is copied into a new modifiable list.
 */
package filter;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class OrFilter implements Filter {
    public final List<Filter> filters;

    public OrFilter(Filter... filters) {
        this.filters = new LinkedList<>(Arrays.asList(filters));
    }
}
