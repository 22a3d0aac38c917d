package unnamed;

import android.content.res.Configuration;
import android.service.credentials.BeginGetCredentialOption;
import android.view.View;
import android.view.WindowManager;

import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;

import java.io.EOFException;
import java.security.GeneralSecurityException;
import java.util.ConcurrentModificationException;
import java.util.List;

import org.axmol.lib.AxmolActivity;

public final class CompatHelper implements Mapper, ParametersEncoder, ParametersDecoder, KeyEncoder, KeyDecoder, PrimitiveFactory, InsetsListener, ComponentRegistrarProcessor {
    public static int getColorMode(Configuration configuration) {
        return configuration.colorMode;
    }

    public static BeginGetCredentialOption asBeginGetCredentialOption(Object value) {
        return (BeginGetCredentialOption) value;
    }

    public static void throwConcurrentModification() {
        throw new ConcurrentModificationException();
    }

    public static void throwIllegalArgumentWithIndex(int index, StringBuilder builder) {
        builder.append(index);
        String message = builder.toString();
        throw new IllegalArgumentException(message.toString());
    }

    public static void setColorMode(Configuration configuration, int colorMode) {
        configuration.colorMode = colorMode;
    }

    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams params, int layoutInDisplayCutoutMode) {
        params.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode;
    }

    public static void throwAssertion(Object detail) {
        throw new AssertionError(detail);
    }

    public static void throwIllegalStateWithValues(Object first, Object second, String prefix) {
        String message = new StringBuilder(prefix).append(first).append(second).toString();
        throw new IllegalStateException(message);
    }

    public static void throwProtoException(Object value, String prefix) {
        throw new ProtoParseException(new StringBuilder(prefix).append(value.toString()).toString());
    }

    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void throwIllegalArgumentAppended(StringBuilder builder, Object value) {
        builder.append(value);
        String message = builder.toString();
        throw new IllegalArgumentException(message);
    }

    public static void throwEndOfStream() {
        try {
            throw new EOFException();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void throwIllegalArgumentFrom(Object value) {
        throw new IllegalArgumentException(value.toString());
    }

    public static void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }

    @Override
    public final Object apply(Object value) {
        com.applovin.impl.n5 adData = (com.applovin.impl.n5) value;
        return AppLovinNativeAdImpl.K1(adData);
    }

    @Override
    public final CryptoKey decodeKey(Codec serialization) throws GeneralSecurityException {
        return ChaChaSerialization.parseKey(serialization);
    }

    @Override
    public final Codec encodeKey(CryptoKey key) throws GeneralSecurityException {
        return ChaChaSerialization.serializeKey((ChaChaKey) key);
    }

    @Override
    public final ParametersRecord encodeParameters(KeyFormat format) throws GeneralSecurityException {
        ChaChaParameters parameters = (ChaChaParameters) format;
        ChaChaKeyFormat keyFormat = ChaChaKeyFormat.defaultInstance();
        return ParametersRecord.create("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key", ChaChaSerialization.toOutputPrefix(parameters.variant), keyFormat.toByteString());
    }

    @Override
    public final KeyFormat decodeParameters(ParametersRecord serialization) throws GeneralSecurityException {
        return ChaChaSerialization.parseParameters(serialization);
    }

    @Override
    public final InsetsSnapshot onApplyInsets(View view, InsetsSnapshot insets) {
        return AxmolActivity.k(view, insets);
    }

    @Override
    public final Object createPrimitive(CryptoKey key) throws GeneralSecurityException {
        ChaChaKey chaChaKey = (ChaChaKey) key;

        try {
            ChaChaAead.checkAvailable();
        } catch (GeneralSecurityException e) {
            byte[] keyBytes = ((KeyMaterial) chaChaKey.keyBytes.data).toByteArray();
            chaChaKey.outputPrefix.toBytes();
            FallbackAead fallback = new FallbackAead();
            new KeyedCipher(keyBytes, (byte) 0);
            return fallback;
        }

        return ChaChaAead.create(chaChaKey);
    }

    @Override
    public final List processRegistrar(ComponentRegistrar registrar) {
        return registrar.getComponents();
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
