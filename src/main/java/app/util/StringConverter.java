/*
 * Converts text to an instance of a class by calling its public one-String constructor with the
 * trimmed text, and converts back with toString. Null or blank text gives null, null gives an
 * empty string, and String passes through untouched.
 */
package app.util;

import java.lang.reflect.InvocationTargetException;

public class StringConverter {

	public Object convert(String text, Class<?> type) {
		if (type == String.class) {
			return text;
		}
		if (text == null || text.trim().isEmpty()) {
			return null;
		}
		try {
			return type.getConstructor(String.class).newInstance(text.trim());
		} catch (InvocationTargetException e) {
			// A NumberFormatException, say from Long with "4x", is an IllegalArgumentException, so
			// it comes out as it is.
			if (e.getCause() instanceof IllegalArgumentException) {
				throw (IllegalArgumentException) e.getCause();
			}
			throw new RuntimeException(e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("cannot convert to " + type.getName(), e);
		}
	}

	public String format(Object value) {
		return value == null ? "" : value.toString();
	}
}
