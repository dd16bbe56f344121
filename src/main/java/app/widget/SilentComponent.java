/*
 * A marker interface with no members; classes opt in by implementing it.
 */
package app.widget;

public interface SilentComponent {
}
