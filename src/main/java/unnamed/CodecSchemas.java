/*
 * Builds, once at class load, shared parameter objects: two plain cipher settings, two IV-carrying
 * cipher settings, two HMAC-backed cipher settings and three nonce settings, each tied to an
 * output prefix variant. Each object is built in its own try block, so a failing builder stops
 * class initialization instead of leaving a null constant. DEFAULT_NONCE is the same object as
 * NONCE_8_RAW.
 */
package unnamed;

public abstract class CodecSchemas {
    public static final CipherParams CIPHER_128;
    public static final CipherParams CIPHER_256;
    public static final IvCipherParams IV_CIPHER_128;
    public static final IvCipherParams IV_CIPHER_256;
    public static final HmacCipherParams HMAC_CIPHER_128;
    public static final HmacCipherParams HMAC_CIPHER_256;
    public static final NonceParams NONCE_12;
    public static final NonceParams NONCE_12_RAW;
    public static final NonceParams NONCE_8_RAW;
    public static final NonceParams DEFAULT_NONCE;

    static {
        // The prefix constants are read into locals once and reused by the builders below;
        // NONCE_12 alone reads OutputPrefix.NONCE_VARIANT directly, while both raw nonces share
        // nonceRawVariant.
        OutputPrefix nonceRawVariant = OutputPrefix.NONCE_RAW_VARIANT;
        OutputPrefix hmacCipherVariant = OutputPrefix.HMAC_CIPHER_VARIANT;
        OutputPrefix hmacHash = OutputPrefix.HMAC_HASH;
        OutputPrefix ivCipherVariant = OutputPrefix.IV_CIPHER_VARIANT;
        OutputPrefix cipherVariant = OutputPrefix.CIPHER_VARIANT;

        CipherParams cipher128;
        try {
            // The two CipherParams differ only in key size, 16 against 32. IV and tag sizes come
            // from the builder's defaults, unlike the IvCipherParams below, which set the IV size
            // to 16 explicitly.
            Completer builder = CipherParams.builder();
            builder.useDefaultIvSize();
            builder.setKeySize(16);
            builder.useDefaultTagSize();
            builder.variant = cipherVariant;
            cipher128 = builder.buildCipherParams();
        } catch (Exception e) {
            SecurityErrors.propagate(e);
            throw new IllegalStateException(e);
        }
        CIPHER_128 = cipher128;

        CipherParams cipher256;
        try {
            Completer builder = CipherParams.builder();
            builder.useDefaultIvSize();
            builder.setKeySize(32);
            builder.useDefaultTagSize();
            builder.variant = cipherVariant;
            cipher256 = builder.buildCipherParams();
        } catch (Exception e) {
            SecurityErrors.propagate(e);
            throw new IllegalStateException(e);
        }
        CIPHER_256 = cipher256;

        IvCipherParams ivCipher128;
        try {
            Completer builder = IvCipherParams.builder();
            builder.setIvSize(16);
            builder.setKeySize(16);
            builder.useDefaultTagSize();
            builder.variant = ivCipherVariant;
            ivCipher128 = builder.buildIvCipherParams();
        } catch (Exception e) {
            SecurityErrors.propagate(e);
            throw new IllegalStateException(e);
        }
        IV_CIPHER_128 = ivCipher128;

        IvCipherParams ivCipher256;
        try {
            Completer builder = IvCipherParams.builder();
            builder.setIvSize(16);
            builder.setKeySize(32);
            builder.useDefaultTagSize();
            builder.variant = ivCipherVariant;
            ivCipher256 = builder.buildIvCipherParams();
        } catch (Exception e) {
            SecurityErrors.propagate(e);
            throw new IllegalStateException(e);
        }
        IV_CIPHER_256 = ivCipher256;

        HmacCipherParams hmacCipher128;
        try {
            // The HMAC settings set every size explicitly. The 128 variant uses cipher key 16 and
            // tag 16, the 256 variant uses cipher key 32 and tag 32, and both keep HMAC key 32 and
            // IV 16.
            HmacCipherParamsBuilder builder = HmacCipherParams.builder();
            builder.setCipherKeySize(16);
            builder.setHmacKeySize(32);
            builder.setTagSize(16);
            builder.setIvSize(16);
            builder.hashType = hmacHash;
            builder.variant = hmacCipherVariant;
            hmacCipher128 = builder.build();
        } catch (Exception e) {
            SecurityErrors.propagate(e);
            throw new IllegalStateException(e);
        }
        HMAC_CIPHER_128 = hmacCipher128;

        HmacCipherParams hmacCipher256;
        try {
            HmacCipherParamsBuilder builder = HmacCipherParams.builder();
            builder.setCipherKeySize(32);
            builder.setHmacKeySize(32);
            builder.setTagSize(32);
            builder.setIvSize(16);
            builder.hashType = hmacHash;
            builder.variant = hmacCipherVariant;
            hmacCipher256 = builder.build();
        } catch (Exception e) {
            SecurityErrors.propagate(e);
            throw new IllegalStateException(e);
        }
        HMAC_CIPHER_256 = hmacCipher256;

        NonceParams nonce12;
        try {
            // Nonce settings take only a size and a prefix variant: 12 here, then 12 and 8 for the
            // two raw ones.
            nonce12 = NonceParams.create(12, OutputPrefix.NONCE_VARIANT);
        } catch (Exception e) {
            SecurityErrors.propagate(e);
            throw new IllegalStateException(e);
        }
        NONCE_12 = nonce12;

        NonceParams nonce12Raw;
        try {
            nonce12Raw = NonceParams.create(12, nonceRawVariant);
        } catch (Exception e) {
            SecurityErrors.propagate(e);
            throw new IllegalStateException(e);
        }
        NONCE_12_RAW = nonce12Raw;

        NonceParams nonce8Raw;
        try {
            nonce8Raw = NonceParams.create(8, nonceRawVariant);
        } catch (Exception e) {
            SecurityErrors.propagate(e);
            throw new IllegalStateException(e);
        }
        NONCE_8_RAW = nonce8Raw;
        // DEFAULT_NONCE aliases NONCE_8_RAW rather than building a new object. It must stay after
        // the assignment above, because reading the field earlier in this initializer would give
        // null.
        DEFAULT_NONCE = CodecSchemas.NONCE_8_RAW;
    }
}
