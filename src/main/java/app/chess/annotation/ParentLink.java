/*
 * Runtime-retained annotation naming a parent class and a reference string.
 */
package app.chess.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ParentLink {

	Class parentClass();
	String parentReference();
}
