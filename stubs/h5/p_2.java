// Stand-in for Play services' Objects helper (h5.p_2): c (hashCode of values), d (toStringHelper,
// whose a adds a name and value).
package h5;

import java.util.Arrays;

public final class p_2 {

    public static int c(Object[] values) {
        return Arrays.hashCode(values);
    }

    public static a_2 d(Object instance) {
        return new a_2(instance);
    }

    public static final class a_2 {
        private final StringBuilder text;
        private boolean first = true;

        a_2(Object instance) {
            text = new StringBuilder(instance.getClass().getSimpleName()).append('{');
        }

        public a_2 a(String name, Object value) {
            text.append(first ? "" : ", ").append(name).append('=').append(value);
            first = false;
            return this;
        }

        @Override
        public String toString() {
            return text + "}";
        }
    }
}
