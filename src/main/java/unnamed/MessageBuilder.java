/*
 * Builder that edits a mutable message in place, freezes it in buildPartial and, in copyOnWrite,
 * swaps a frozen message for a fresh mutable copy before further edits. The immutable default
 * instance is the template for new instances and for clones.
 */
package unnamed;

public abstract class MessageBuilder implements Cloneable {
    public final ProtoMessage defaultInstance;
    public ProtoMessage instance;

    public MessageBuilder(ProtoMessage defaultInstance) {
        this.defaultInstance = defaultInstance;
        if (defaultInstance.isMutable()) {
            CompatHelper.throwIllegalArgument("Default instance must be immutable.");
            // Should throwIllegalArgument return, throw null still ends the constructor, with a
            // NullPointerException.
            throw null;
        }
        this.instance = defaultInstance.newMutableInstance();
    }

    public final ProtoMessage build() {
        ProtoMessage partial = this.buildPartial();
        if (!ProtoMessage.isInitialized(partial, true)) {
            throw new MessageNotInitializedException();
        }
        return partial;
    }

    public final ProtoMessage buildPartial() {
        if (!this.instance.isMutable()) {
            return this.instance;
        }
        ProtoMessage current = this.instance;
        // Schema-level freezing runs before the message's own makeImmutable. The same object is
        // returned, so the builder then holds an immutable instance until copyOnWrite replaces it.
        ProtoSchemas.INSTANCE.schemaFor(current.getClass()).makeImmutable(current);
        current.makeImmutable();
        return this.instance;
    }

    @Override
    public final Object clone() {
        // buildPartial runs first, so the clone and this builder share one frozen instance, and
        // each needs copyOnWrite before it edits.
        MessageBuilder copy = (MessageBuilder) this.defaultInstance.invokeMethod(5);
        copy.instance = this.buildPartial();
        return copy;
    }

    public final void copyOnWrite() {
        // An instance that is still mutable is kept as is; only a frozen one is merged into a
        // fresh mutable copy.
        if (!this.instance.isMutable()) {
            ProtoMessage copy = this.defaultInstance.newMutableInstance();
            ProtoMessage current = this.instance;
            ProtoSchemas.INSTANCE.schemaFor(copy.getClass()).mergeFrom(copy, current);
            this.instance = copy;
        }
    }
}
