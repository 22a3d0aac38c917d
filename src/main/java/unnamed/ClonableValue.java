/*
 * Wraps a message as a builder whose clone delegates to the base class's duplicate and whose
 * getSource returns the wrapped message.
 */
package unnamed;

public final class ClonableValue extends BuilderBase implements BuilderContract {
    @Override
    public final MessageBase getSource() {
        return this.source;
    }

    @Override
    public final Object clone() {
        return duplicate();
    }

    public ClonableValue(MessageBase message) {
        super(message);
    }
}
