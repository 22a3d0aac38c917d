/*
 * Iterates an arithmetic int progression from first toward last in steps of step, yielding boxed
 * values through next or primitives through nextInt. The iteration ends only when the current
 * value equals finalElement, so last must be reachable from first by whole steps. For example, (1,
 * 7, 3) yields 1, 4 and 7. The iterator is read-only, and remove always throws.
 */
package unnamed;

import java.util.Iterator;

public final class IntProgressionIterator implements Iterator, ReadOnlyMarker {
    public final int step;
    public final int finalElement;
    public boolean hasNext;
    public int next;

    public IntProgressionIterator(int first, int last, int step) {
        this.step = step;
        this.finalElement = last;
        boolean z = false;
        // A positive step needs first <= last, and a zero or negative step needs first >= last.
        // For example, (5, 1, 1) is empty.
        if (step > 0 ? first <= last : first >= last) {
            z = true;
        }
        this.hasNext = z;
        // In an empty progression, next is parked on finalElement. The first nextInt then sees the
        // end with hasNext already false.
        this.next = !z ? this.finalElement : first;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.hasNext;
    }

    @Override // java.util.Iterator
    public final Object next() {
        return Integer.valueOf(nextInt());
    }

    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public final int nextInt() {
        int i = this.next;
        // Reaching finalElement returns it once and clears hasNext. A further call goes to
        // IterationErrors.onExhausted, and return 0 is reached only if that call returns.
        if (i == this.finalElement) {
            if (this.hasNext) {
                this.hasNext = false;
            } else {
                IterationErrors.onExhausted();
                return 0;
            }
        } else {
            // next is advanced only when the current value is not final, so the last element is
            // never stepped past.
            this.next = this.step + i;
        }
        return i;
    }
}
