/*
 * Holds process-wide singletons built once in the static initializer for the Tink
 * ChaCha20Poly1305Key type. One type URL value is shared by the template wrapper and the key
 * factory.
 */
package unnamed;

public abstract class ChaCha20Poly1305Registry {
    public static final ClassRef keyTypeManager;
    public static final KeyTemplateWrapper keyTemplateWrapper;
    public static final ClassHolder aeadKeyManager;
    public static final AeadKeyFactory aeadKeyFactory;

    static {
        // Built first because the wrapper and the factory below both take it.
        ByteString2 typeUrl = v83.aO("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key");
        keyTypeManager = new ClassRef(BaseViewHolder.class);
        keyTemplateWrapper = new KeyTemplateWrapper(typeUrl);
        aeadKeyManager = new ClassHolder(hp.class);
        IntParameterHolder parameter = new IntParameterHolder(12);
        aeadKeyFactory = new AeadKeyFactory(typeUrl, parameter);
    }
}
