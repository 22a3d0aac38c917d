/*
 * Creates a Codec only for encodings in the supported set, giving each one the shared config and
 * provider; any other encoding is logged together with the supported set and yields null, so
 * callers must check the result.
 */
package unnamed;

import java.util.Set;

public final class EncoderFactory implements CodecFactory {
    public final Set<Encoding> supportedEncodings;
    public final CodecConfig config;
    public final CodecProvider provider;

    public EncoderFactory(Set<Encoding> supportedEncodings, CodecConfig config, CodecProvider provider) {
        this.supportedEncodings = supportedEncodings;
        this.config = config;
        this.provider = provider;
    }

    public final Codec createEncoder(String mime, Encoding encodings, CodecOptions options) {
        if (supportedEncodings.contains(encodings))
            return new Codec(config, mime, encodings, options, provider);

        Log3.report("%s is not supported byt this factory. Supported encodings are: %s.", new Object[] {encodings, supportedEncodings});
        return null;
    }
}
