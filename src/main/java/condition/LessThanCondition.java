/*
 * Holds a field path and the value that field is compared to as an upper bound.
 */
package condition;

import app.firestore.FieldPath;

public class LessThanCondition extends Condition {

    public final FieldPath field;
    public final Object value;

    public LessThanCondition(FieldPath field, Object value) {
        this.field = field;
        this.value = value;
    }
}
