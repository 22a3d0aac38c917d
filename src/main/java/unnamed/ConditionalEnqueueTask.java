/*
 * Runs a value source once and hands its result to a sink, but only while the sink's pending
 * collection still holds that source; an exception from the source becomes a ValueResult carrying
 * the throwable and code 2.
 */
package unnamed;

public final class ConditionalEnqueueTask extends NamedTask {
    public final ValueSource source;
    public final ValueSink sink;

    public ConditionalEnqueueTask(String name, ValueSource source, ValueSink sink) {
        super(name, true);
        this.source = source;
        this.sink = sink;
    }

    @Override
    public final long runOnce() {
        try {
            ValueResult valueResult = null;

            try {
                valueResult = source.get();
            } catch (Throwable throwable) {
                valueResult = new ValueResult(source, throwable, 2);
            }

            ValueSink valueSink = this.sink;
            // Results for sources that are no longer pending are dropped, not queued.
            if (valueSink.pending.contains(this.source))
                valueSink.results.put(valueResult);

            return -1L;
        } catch (Throwable thr) {
            throw sneakyThrow(thr);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
