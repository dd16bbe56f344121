/*
 * Sort on one remote document field path in one direction; unrelated to the ordering package's
 * OrderBy.
 */
package query;

import app.firestore.FieldPath;

import com.briverex.core.remote.order.RemoteOrder;

public class OrderBy {

    public final FieldPath field;
    public final RemoteOrder direction;

    public OrderBy(FieldPath field, RemoteOrder direction) {
        this.field = field;
        this.direction = direction;
    }
}
