/*
 * Exposes one shared instance whose equality depends only on exact class, so any two
 * SingletonMarker objects are equal, and hashCode returns a fixed constant to agree with that.
 */
package unnamed;

public final class SingletonMarker {
    public static final SingletonMarker INSTANCE = new SingletonMarker();

    static {
        // reading the field makes LoadTrigger initialise first
        int ignored = LoadTrigger.value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj != null && SingletonMarker.class == obj.getClass())
            return true;
        return false;
    }

    @Override
    public int hashCode() {
        return 29791;
    }
}
