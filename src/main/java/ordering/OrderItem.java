/*
 * Sort on one column in one direction; OrderList puts several together.
 */
package ordering;

import com.briverex.core.persistency.order.Order;

public class OrderItem implements OrderBy {
    public final String column;
    public final Order order;

    public OrderItem(String column, Order order) {
        this.column = column;
        this.order = order;
    }
}
