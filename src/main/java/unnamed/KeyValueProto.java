/*
 * Lite message with two fields: an int version, field number 1, and a byte-block key value, field
 * number 3. The static block registers a single default instance with LiteMessage. parser,
 * newBuilder and parseFrom all go through that instance. dispatchMethod maps method ids to the
 * schema, fresh instances, builders, the default instance and a parser that is created lazily.
 */
package unnamed;

public final class KeyValueProto extends LiteMessage {
    public static MessageParser parser() {
        return DEFAULT_INSTANCE.getParser();
    }

    public static KeyValueProtoBuilder newBuilder() {
        return (KeyValueProtoBuilder) DEFAULT_INSTANCE.newBuilderForType();
    }

    public static KeyValueProto parseFrom(ByteBlock data, ExtensionLookup extensions) {
        return (KeyValueProto) LiteMessage.parsePartial(DEFAULT_INSTANCE, data, extensions);
    }

    public final void setKeyValue(ByteBlockLiteral keyValue) {
        this.keyValue_ = keyValue;
    }

    @Override
    public final Object dispatchMethod(int method) {
        // Ids are reduced to an ordinal first. Ordinal 1 has no case, so it falls through to
        // default along with any unknown ordinal.
        switch (MethodIds.ordinal(method)) {
            case 0:
                return (byte) 1;
            case 2:
                // Field names follow the field-number order, version_ first and then keyValue_,
                // with an empty info string.
                return new MessageSchema(DEFAULT_INSTANCE, "", new Object[]{"version_", "keyValue_"});
            case 3:
                return new KeyValueProto();
            case 4:
                return new KeyValueProtoBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                // Double-checked locking on the class lock ensures only one parser is created.
                // PARSER is volatile, so other threads see it fully built.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (KeyValueProto.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultParser();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            default:
                // Throwing null raises a NullPointerException for any unhandled ordinal.
                throw null;
        }
    }

    public final ByteBlock getKeyValue() {
        return this.keyValue_;
    }

    public final int getVersion() {
        return this.version_;
    }

    private static final KeyValueProto DEFAULT_INSTANCE = new KeyValueProto();
    public static final int KEY_VALUE_FIELD_NUMBER = 3;
    /**
     * Starts as ByteBlock.EMPTY, so getKeyValue returns a non-null block until setKeyValue stores
     * something else.
     */
    private ByteBlock keyValue_ = ByteBlock.EMPTY;
    private static volatile MessageParser PARSER;
    public static final int VERSION_FIELD_NUMBER = 1;
    private int version_;

    static {
        LiteMessage.registerDefaultInstance(KeyValueProto.class, DEFAULT_INSTANCE);
    }
}
