/*
 * Stores enums as their ordinal and reads them back, so reordering or inserting constants changes
 * what stored numbers mean.
 */
package codec;

import java.util.Arrays;
import java.util.List;

public class EnumCodec {

	public static long toLong(Enum value) {
		return value.ordinal();
	}

	public static Enum fromLong(Class type, long number) {
		// A number out of range throws ArrayIndexOutOfBoundsException.
		return (Enum) type.getEnumConstants()[(int) number];
	}

	public static List<Enum> valuesOf(Class type) {
		return Arrays.asList((Enum[]) type.getEnumConstants());
	}
}
