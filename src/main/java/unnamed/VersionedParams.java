/*
 * Protobuf-lite message with an int version and a nested Params message. A static default instance
 * is registered at class load. dynamicMethod serves the runtime's requests for field layout, new
 * instances, builders and a lazily made parser. The static helpers change the fields directly, and
 * getParams never returns null.
 */
package unnamed;

public final class VersionedParams extends GeneratedMessageLite implements Duplicable {
    private static final VersionedParams DEFAULT_INSTANCE;
    /**
     * Wire field numbers: version is field 1 and params is field 2.
     */
    public static final int PARAMS_FIELD_NUMBER = 2;
    /**
     * volatile so that the double-checked creation in dynamicMethod publishes the parser to every
     * thread.
     */
    private static volatile Parser PARSER = null;
    public static final int VERSION_FIELD_NUMBER = 1;
    private Params params_;
    private int version_;

    static {
        VersionedParams defaultInstance = new VersionedParams();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(VersionedParams.class, defaultInstance);
    }

    public static void clearVersion(VersionedParams message) {
        // Sets version back to its default of 0.
        message.version_ = 0;
    }

    public static void setParams(VersionedParams versionedParams, Params params) {
        // Each getClass call throws NullPointerException on a null argument before params_ is
        // assigned.
        versionedParams.getClass();
        params.getClass();
        versionedParams.params_ = params;
    }

    @Override
    public final Object dynamicMethod(int i) {
        Object newMessageInfo;
        byte b = 1;
        // Each request kind returns a different object. Kind 0 gives Byte 1, kind 1 gives null,
        // kind 2 gives the field layout, kind 3 a new message, kind 4 a builder, kind 5 the
        // default instance, and kind 6 the parser.
        switch (LogFormatter.getMethodKind(i)) {
            case 0:
                newMessageInfo = Byte.valueOf(b);
                break;
            case 1:
                newMessageInfo = null;
                break;
            case 2:
                // Field names are looked up by name and must match the declared fields.
                Object[] fieldNames = {"version_", "params_"};
                VersionedParams defaultInstance = DEFAULT_INSTANCE;
                newMessageInfo = new RawMessageInfo(defaultInstance, "", fieldNames);
                break;
            case 3:
                newMessageInfo = new VersionedParams();
                break;
            case 4:
                newMessageInfo = new WrapperContainer(DEFAULT_INSTANCE);
                break;
            case 5:
                newMessageInfo = DEFAULT_INSTANCE;
                break;
            case 6:
                Parser parser = PARSER;
                if (parser == null) {
                    // The second check inside the lock makes sure only one parser is created, even
                    // when several threads race.
                    synchronized (VersionedParams.class) {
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
        return newMessageInfo;
    }

    public static WrapperContainer newBuilder() {
        return (WrapperContainer) DEFAULT_INSTANCE.createBuilder();
    }

    public static VersionedParams parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        // Parsing starts from the default instance and may leave required parts unchecked, because
        // it uses parsePartialFrom.
        return (VersionedParams) GeneratedMessageLite.parsePartialFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public final int getVersion() {
        return this.version_;
    }

    public final Params getParams() {
        Params current = this.params_;
        // An unset params field reads as the Params default instance, not null.
        return current == null ? Params.getDefaultInstance() : current;
    }
}
