package condition;

/**
 * Matches documents whose map field mapField holds, under outerKey and then innerKey, a number
 * greater than threshold.
 */
public class GreaterThanCondition extends Condition {

    public final String mapField;
    public final String outerKey;
    public final String innerKey;
    public final long threshold;

    public GreaterThanCondition(String mapField, String outerKey, String innerKey, long threshold) {
        this.mapField = mapField;
        this.outerKey = outerKey;
        this.innerKey = innerKey;
        this.threshold = threshold;
    }
}
