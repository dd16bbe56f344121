/*
 * An abstract class with no members, meant to be extended.
 */
package app.field.factory;

public abstract class FieldBase {
}
