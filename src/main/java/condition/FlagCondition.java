package condition;

import app.firestore.FieldPath;

/**
 * Matches documents whose flag map at the field is set.
 */
public class FlagCondition extends Condition {

    private final FieldPath field;

    public FlagCondition(FieldPath field) {
        this.field = field;
    }

    public FieldPath getField() {
        return field;
    }
}
