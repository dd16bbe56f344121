/*
 * Empty abstract base of the remote query conditions.
 */
package condition;

public abstract class Condition {
}
