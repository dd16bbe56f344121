/*
 * Runtime-retained annotation carrying one class, readable through reflection.
 */
package app.chess.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ClassReference {
	Class value();
}
