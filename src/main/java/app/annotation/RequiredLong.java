/*
 * A runtime field annotation that gives long bounds. Unset bounds default to the full long range,
 * and required defaults to false.
 */
package app.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface RequiredLong {
	boolean required() default false;

	long max() default Long.MAX_VALUE;

	long min() default Long.MIN_VALUE;
}
