/*
 * Tells whether a field is a List whose declared element type can be assigned to the given type.
 */
package reflection;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public class FieldTypes {

	public static boolean isListOf(Field field, Class<?> elementType) {
		if (!List.class.isAssignableFrom(field.getType()) || !(field.getGenericType() instanceof ParameterizedType)) {
			return false;
		}
		// For List<String> the argument is String.class; a wildcard or type variable is no Class
		// and gives false.
		Type argument = ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
		return argument instanceof Class && elementType.isAssignableFrom((Class<?>) argument);
	}
}
