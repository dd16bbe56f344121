/*
 * A runtime field annotation that carries text rules: minimum and maximum length, allowed and
 * invalid characters, and a required flag. Every member has a default.
 */
package app.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface TextLength {
	boolean required() default false;

	int maxLength() default 0;

	int minLength() default 0;

	String invalidCharacters() default "";

	String allowedCharacters() default "";
}
