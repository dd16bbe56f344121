/*
 * An interface with no methods.
 */
package app.ui;

public interface ComponentProvider {
}
