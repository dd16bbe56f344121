/*
 * Local filter that all listed filters must meet; both constructors copy them into a new
 * modifiable list.
 */
package filter;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class AndFilter implements Filter {
    public final List<Filter> filters;

    public AndFilter(Filter... filters) {
        this(Arrays.asList(filters));
    }

    public AndFilter(List<? extends Filter> filters) {
        this.filters = new LinkedList<>(filters);
    }
}
