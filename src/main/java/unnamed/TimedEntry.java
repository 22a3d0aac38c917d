/*
 * Holds a mutable entry with a label, retry count, millisecond timestamp, priority and link to a
 * next node.
 */
package unnamed;

public final class TimedEntry {
    public String label;
    public int retryCount;
    public long timestampMillis;
    public EntryNode next;
    public int priority;
}
