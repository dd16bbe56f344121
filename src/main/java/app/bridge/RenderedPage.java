/*
 * An empty class with no fields, constructors of its own or methods.
 */
package app.bridge;

public class RenderedPage {
}
