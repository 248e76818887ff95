/*
 * The static initializer builds four shared constants once, when the class loads, all tied to the
 * AES-EAX key type URL. A ClassRef names AesEaxKeyImpl, a ClassHolder names ShareIntentHolder, and
 * both KeyTemplateWrapper and AeadKeyFactory are built from the same URL object.
 */
package unnamed;

public abstract class AesEaxKeyTemplates {
    public static final ClassRef primitiveKeyManager;
    public static final KeyTemplateWrapper keysetHandleFactory;
    public static final ClassHolder keyManagerFactory;
    public static final AeadKeyFactory keyTemplate;

    static {
        // This single typeUrl instance feeds both keysetHandleFactory and keyTemplate, so the two
        // refer to the same key type.
        TypeUrlBytes typeUrl = v83.aO("type.googleapis.com/google.crypto.tink.AesEaxKey");
        primitiveKeyManager = new ClassRef(AesEaxKeyImpl.class);
        keysetHandleFactory = new KeyTemplateWrapper(typeUrl);
        keyManagerFactory = new ClassHolder(ShareIntentHolder.class);
        IntParameterHolder parameterHolder = new IntParameterHolder(2);
        keyTemplate = new AeadKeyFactory(typeUrl, parameterHolder);
    }
}
