/*
 * Reads field annotations, types and values by name on a model object through its public fields,
 * inherited ones included. Reflection exceptions are rethrown as RuntimeException.
 */
package app.util;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

public class ReflectionUtil {

	public static Field findField(Class<?> type, String name) {
		try {
			// getField finds only public fields, so the name of a non-public field fails with a
			// RuntimeException that wraps NoSuchFieldException.
			return type.getField(name);
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		}
	}

	public static <T extends Annotation> T findAnnotation(Object model, String name, Class<T> annotationType) {
		return findField(model.getClass(), name).getAnnotation(annotationType);
	}

	public static Class<?> getFieldType(Object model, String name) {
		return findField(model.getClass(), name).getType();
	}

	public static Object getFieldValue(Object model, String name) {
		try {
			return findField(model.getClass(), name).get(model);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	public static void setFieldValue(Object model, String name, Object value) {
		try {
			findField(model.getClass(), name).set(model, value);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
