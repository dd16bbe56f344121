/*
 * Several sort items in order; the list is fixed-size over the array.
 */
package ordering;

import java.util.Arrays;
import java.util.List;

public class OrderList implements OrderBy {
    public final List<OrderItem> items;

    public OrderList(OrderItem... items) {
        this.items = Arrays.asList(items);
    }
}
