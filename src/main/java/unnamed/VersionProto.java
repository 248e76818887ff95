/*
 * Protobuf-lite message with a single int field, version_, whose field number is 1.
 * GeneratedMessageLite calls dynamicMethod with a selector to get the default instance, new
 * instances, the message layout and the parser.
 */
package unnamed;

public final class VersionProto extends GeneratedMessageLite implements Duplicable {
    private static final VersionProto DEFAULT_INSTANCE;
    public static final int VERSION_FIELD_NUMBER = 1;
    private static volatile Parser PARSER;
    private int version_;

    public static VersionProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static VersionProto parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (VersionProto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    @Override
    public final Object dynamicMethod(int i) {
        // By selector, returns an initialization flag of 1, the layout naming version_, a new
        // empty instance, a ProtoDefault wrapping the default instance, the default instance, or
        // the shared parser; any other selector throws.
        switch (LogFormatter.getMethodToInvoke(i)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objArr = {"version_"};
                VersionProto versionProto = DEFAULT_INSTANCE;
                return new RawMessageInfo(versionProto, "", objArr);
            case 3:
                return new VersionProto();
            case 4:
                return new ProtoDefault(DEFAULT_INSTANCE, 5);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking on the volatile PARSER: the second read inside the lock
                // makes racing threads share one DefaultParser.
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (VersionProto.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultParser();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        // Registering the default instance when the class loads lets GeneratedMessageLite find it
        // by class before any parse.
        VersionProto versionProto = new VersionProto();
        DEFAULT_INSTANCE = versionProto;
        GeneratedMessageLite.registerDefaultInstance(VersionProto.class, versionProto);
    }
}
