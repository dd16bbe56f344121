/*
 * Remote query condition joining several conditions; the list is fixed-size over the given array.
 */
package condition;

import java.util.Arrays;
import java.util.List;

public class AndCondition extends Condition {

    public final List<Condition> conditions;

    public AndCondition(Condition... conditions) {
        this.conditions = Arrays.asList(conditions);
    }
}
