package unnamed;

/**
 * Exposes an integer amount together with a string naming its type.
 */
public interface TypedAmount {
    int getAmount();

    String getType();
}
