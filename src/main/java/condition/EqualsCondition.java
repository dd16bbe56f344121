/*
 * Holds a field path and the value that field is compared to for equality.
 */
package condition;

import app.firestore.FieldPath;

public class EqualsCondition extends Condition {

    public final FieldPath field;
    public final Object value;

    public EqualsCondition(FieldPath field, Object value) {
        this.field = field;
        this.value = value;
    }
}
