/*
 * Has no state, and loading the class first reads Constants2.VALUE. equals returns true for itself
 * and false for other types, and it throws NullPointerException for any other Placeholder, as
 * hashCode always does.
 */
package unnamed;

public final class Placeholder {

    static {
        // Touches Constants2 while this class initializes.
        int value = Constants2.VALUE;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Placeholder)) {
            return false;
        }
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
