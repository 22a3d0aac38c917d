/*
 * Builds, in one static initializer, the fixed set of bindings and key managers for Tink
 * RSA-SSA-PSS signing and verification. Private keys are bound to a signer and public keys to a
 * verifier. Managers are registered under their Tink type URLs with asymmetric private or public
 * material types. The fields are static finals, so they are created once when the class first
 * loads.
 */
package unnamed;

public abstract class TinkKeyRegistry {
    public static final KeyPrimitiveBinding privateKeyFactory;
    public static final KeyPrimitiveBinding publicKeyFactory;
    public static final PrivateKeyManager privateKeyType;
    public static final PublicKeyManager publicKeyType;
    public static final KeyConfiguration configuration;
    public static final int version;

    static {
        // Each binding links a key class to the primitive it produces and to a conversion helper
        // chosen by its byte.
        privateKeyFactory = new KeyPrimitiveBinding(RsaPssPrivateKey.class, PublicKeySigner.class, new TypeSwitchHelper((byte) 24));
        publicKeyFactory = new KeyPrimitiveBinding(RsaPssPublicKey.class, PublicKeyVerifier.class, new TypeSwitchHelper((byte) 25));
        // The default instance is fetched and its result discarded. The call exists only for its
        // effect of loading the proto class.
        RsaPssPrivateKeyProto.getDefaultInstance();
        // The type URL must match the one Tink uses for this key type, or keys stored under that
        // URL will not resolve to this manager.
        privateKeyType = new PrivateKeyManager("type.googleapis.com/google.crypto.tink.RsaSsaPssPrivateKey", PublicKeySigner.class, KeyMaterialType.ASYMMETRIC_PRIVATE);
        RsaPssPublicKeyProto.getDefaultInstance();
        publicKeyType = new PublicKeyManager("type.googleapis.com/google.crypto.tink.RsaSsaPssPublicKey", PublicKeyVerifier.class, KeyMaterialType.ASYMMETRIC_PUBLIC);
        configuration = new KeyConfiguration();
        version = 2;
    }
}
