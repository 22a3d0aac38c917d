/*
 * Protobuf-lite message with two boolean fields numbered 1 and 2 plus bitField0_; the runtime
 * calls dispatchMethod with an operation code, and the class answers with its schema, a new
 * instance, a builder, the shared default instance or a parser.
 */
package unnamed;

/**
 * Protobuf-lite message holding the receiver flags.
 */
public final class ReceiverOptions extends LiteMessage {
  private int bitField0_;
  public static final int SHOULD_ENABLE_LOCAL_RECEIVER_FIELD_NUMBER = 1;
  private boolean shouldEnableLocalReceiver_;
  public static final int SHOULD_RECEIVE_WITH_PERMISSION_FIELD_NUMBER = 2;
  private boolean shouldReceiveWithPermission_;

  @Override
  public final Object dispatchMethod(
      int methodToInvoke) {
    // The code is first mapped through MethodOrdinals.ordinalOf, so the cases are ordinals rather
    // than raw codes; any ordinal without a case, 0 and 1 among them, returns null.
    switch (MethodOrdinals.ordinalOf(methodToInvoke)) {
      case 2:
        // The names are listed in declaration order, bitField0_ first, and must keep matching the
        // private fields above, since the schema refers to them only by these strings.
        return new MessageSchemaInfo(
            DEFAULT_INSTANCE,
            "",
            new Object[] {
              "bitField0_",
              "shouldEnableLocalReceiver_",
              "shouldReceiveWithPermission_",
            });
      case 3:
        return new ReceiverOptions();
      case 4:
        return new MessageBuilder(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      case 6:
        return LiteMessage.newParser(ReceiverOptions.class);
      default:
        return null;
    }
  }

  /**
   * Declared before the static block, so it is already built when the block registers it; static
   * initializers run in text order.
   */
  private static final ReceiverOptions DEFAULT_INSTANCE = new ReceiverOptions();

  static {
    LiteMessage.registerDefaultInstance(ReceiverOptions.class, DEFAULT_INSTANCE);
  }
}
