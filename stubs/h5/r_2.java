// Stand-in for Play services' Preconditions (h5.r_2): j and k (checkNotNull, k with a message).
package h5;

public final class r_2 {

    public static <T> T j(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    public static <T> T k(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }
}
