/*
 * One step that takes no input and returns nothing.
 */
package statement;

public interface Statement {
    void run();
}
