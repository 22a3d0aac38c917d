/*
 * An inclusive integer range built on SteppedIntRange, whose equality, hash and text form depend
 * only on first and last, with every empty range treated as equal to every other.
 */
package unnamed;

/**
 * A range of values of type `Int`.
 */
public final class IntRange extends SteppedIntRange {
  /**
   * 1..0 is empty because first exceeds last, so it equals any other empty range such as 5..3.
   */
  public static final IntRange EMPTY = new IntRange(1, 0, 1);

  @Override
  public final boolean equals(Object other) {
    if (other instanceof IntRange) {
      // Bounds are compared only when at least one side is non-empty; two empty ranges skip the
      // comparison and count as equal.
      if (!isEmpty() || !((IntRange)other).isEmpty()) {
        IntRange range = (IntRange)other;
        if (first != range.first || last != range.last) {
          return false;
        }
      }
      return true;
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Empty ranges share -1 so the hash agrees with equals; for 1..3 the other branch gives 31 * 1
    // + 3 = 34.
    if (isEmpty()) {
      return -1;
    }
    return 31 * this.first + this.last;
  }

  @Override
  public final boolean isEmpty() {
    return this.first > this.last;
  }

  @Override
  public final String toString() {
    // The step is not printed, and an empty range still shows its bounds, for example "1..0".
    return first + ".." + this.last;
  }

  public IntRange(int start, int endInclusive, int step) {
    super(start, endInclusive, step);
  }
}
