// Stand-in for Play services' Preconditions (checks.NullChecks): checkNotNull.
package checks;

public final class NullChecks {

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
