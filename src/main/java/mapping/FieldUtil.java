/*
 * Lists a type's public instance fields, inherited ones included, skipping static and transient
 * ones.
 */
package mapping;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class FieldUtil {

	public static Field[] getFields(Class<?> type) {
		List<Field> fields = new ArrayList<>();
		for (Field field : type.getFields()) {
			if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
				fields.add(field);
			}
		}
		return fields.toArray(new Field[0]);
	}
}
