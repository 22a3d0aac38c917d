/*
 * Implements several single-method interfaces in one class: the kind byte chooses the branch in
 * createPrimitive, a and apply, while the XChaCha key and parameter conversions ignore it. The
 * static helpers build messages by string concatenation and always throw, except the type test and
 * the two casts. sneakyThrow lets checked exceptions such as IOException leave methods that do not
 * declare them.
 */
package unnamed;

import android.graphics.drawable.AnimatedImageDrawable;
import android.icu.number.LocalizedNumberFormatter;

import java.io.IOException;
import java.security.GeneralSecurityException;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class TypeSwitchHelper implements KeyParsingFunction, MappingFunction, ParametersSerializingFunction,
    ParametersParsingFunction, KeySerializingFunction, com.mbridge.msdk.tracker.f, CodecOptions, PrimitiveFactory {
  public final byte kind;

  @Override
  public final CryptoKey createPrimitive(Codec input)
      throws GeneralSecurityException {
    // Kind 0 parses with SerializedKeyParser; every other kind parses as an XChaCha key.
    switch (this.kind) {
      case 0:
        return SerializedKeyParser.parseKey(input);
      default:
        return XChaChaSerialization.parseKey(input);
    }
  }

  @Override
  public final Codec toKeyProto(CryptoKey key)
      throws GeneralSecurityException {
    // Throws ClassCastException rather than GeneralSecurityException if the key is not an
    // XChaChaKey.
    return XChaChaSerialization.serializeKey((XChaChaKey) key);
  }

  @Override
  public final ParametersSerialization toSerializedKey(KeyParameters input)
      throws GeneralSecurityException {
    // The type URL is fixed, the output prefix type comes from the parameters' variant, and the
    // key format is built with no fields set.
    return ParametersSerialization.create("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key",
                XChaChaSerialization.toOutputPrefixType(((XChaChaParameters) input).variant),
                XChaChaKeyFormat.newBuilder().build());
  }

  @Override
  public final KeyParameters fromSerializedKey(ParametersSerialization input)
      throws GeneralSecurityException {
    return XChaChaSerialization.parseParameters(input);
  }

  @Override
  public final Object createKeyFromProto(CryptoKey key)
      throws GeneralSecurityException {
    XChaChaKey chachaKey = (XChaChaKey) key;
    try {
      // A GeneralSecurityException from this check is not propagated: the catch builds the AEAD
      // from the raw key bytes and output prefix instead, and only when the check passes is
      // XChaChaAead.create used.
      io.checkSupported();
    } catch (GeneralSecurityException ex) {
      // Casts the key bytes' value to ByteArrayValue; a different holder type throws
      // ClassCastException here, inside the catch.
      byte[] bytes = ((ByteArrayValue) chachaKey.keyBytes.value).toByteArray();
      byte[] outputPrefix = chachaKey.outputPrefix.toByteArray();
      XChaChaAead aead = new XChaChaAead(new ChaChaKeyCipher(bytes, (byte)1), outputPrefix);
      return aead;
    }
    return XChaChaAead.create(chachaKey);
  }

  @Override
  public final boolean a(com.mbridge.msdk.tracker.e event) {
    switch (this.kind) {
      default:
        // Every kind reaches the same call; the switch has no other case.
        return com.mbridge.msdk.config.component.common.metrics.a.e(event);
    }
  }

  @Override
  public final Object apply(Object obj) {
    // Kinds 12, 21, 22, 23, 27 and 28 have their own branches; any other kind, for example 0,
    // casts the input to n5 and calls c3.J0, so a mismatched input throws ClassCastException.
    switch (this.kind) {
      case 12:
        return ((ValueHolder) obj).value();
      case 21:
        return com.applovin.impl.sdk.ad.b.N1((com.applovin.impl.n5) obj);
      case 22:
        return com.applovin.impl.sdk.ad.b.A1((com.applovin.impl.n5) obj);
      case 23:
        return com.applovin.impl.sdk.ad.b.Q1((com.applovin.impl.n5) obj);
      case 27:
        return com.applovin.impl.c3.O0((com.applovin.impl.n5) obj);
      case 28:
        return com.applovin.impl.c3.L0((com.applovin.impl.n5) obj);
      default:
        return com.applovin.impl.c3.J0((com.applovin.impl.n5) obj);
    }
  }

  /**
   * kind is final, so an instance's branch choice is fixed at construction.
   */
  public TypeSwitchHelper(byte value) {
    this.kind = value;
  }

  public static void throwSslPeerUnverified(Object obj, String message) {
    try {
      // The exception is caught at once and passed to sneakyThrow, which rethrows it unchanged;
      // message "peer " with obj 3 throws SSLPeerUnverifiedException with "peer 3".
      throw new SSLPeerUnverifiedException(new StringBuilder(message).append(obj).toString());
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static void throwNullPointer(String message) {
    throw new NullPointerException(message);
  }

  public static void throwGeckoxException(String message, Object obj, long value, Object obj2, Throwable th) {
    // The message is message + obj + ", pkg id:" + value + ", caused by:" + obj2, so ("load ",
    // "a", 7, "b") gives "load a, pkg id:7, caused by:b"; th becomes the cause.
    throw new com.bykv.vk.openvk.preload.geckox.b.b(new StringBuilder(message).append(obj).append(", pkg id:").append(value).append(", caused by:").append(obj2).toString(), th);
  }

  public static void throwIOException(String message, Object obj, Object obj2, Object obj3) {
    try {
      // The three objects are appended with no separator, so ("read ", "x", 1, null) gives "read
      // x1null".
      throw new IOException(new StringBuilder(message).append(obj).append(obj2).append(obj3).toString());
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static void throwIOExceptionWithCause(String message, Object obj, Object obj2, Object obj3, Throwable th) throws IOException {
    // Unlike throwIOException, this IOException is declared and carries th as its cause.
    throw new IOException(new StringBuilder(message).append(obj).append(obj2).append(obj3).toString(), th);
  }

  public static void throwIllegalArgument(Throwable th) {
    throw new IllegalArgumentException(th);
  }

  public static boolean isAnimatedImageDrawable(Object value) {
    // Returns false for null, since instanceof never matches null.
    return value instanceof AnimatedImageDrawable;
  }

  public static void throwRuntime(Object obj, String message) {
    throw new RuntimeException(new StringBuilder(message).append(obj).toString());
  }

  public static AnimatedImageDrawable asAnimatedImageDrawable(Object value) {
    // A null passes through; any non-null value of another type throws ClassCastException.
    return (AnimatedImageDrawable) value;
  }

  public static LocalizedNumberFormatter asLocalizedNumberFormatter(Object value) {
    return (LocalizedNumberFormatter) value;
  }

  public static void throwNumberFormat(Object obj, String message) {
    throw new NumberFormatException(new StringBuilder(message).append(obj).toString());
  }

  /** Rethrows a checked exception without declaring it. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The unchecked cast to T is erased, so the original Throwable is thrown as is; callers put
    // throw in front only so the compiler sees the path end.
    throw (T) thrown;
  }
}
