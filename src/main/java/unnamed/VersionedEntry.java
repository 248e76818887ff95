/*
 * Protocol buffers lite message with three fields: an int version (field 1), a byte string
 * keyValue (field 2) and a KeyParams message params (field 3). Instances are built through
 * VersionedEntryBuilder or parsed from a ByteString. The GeneratedMessageLite runtime creates,
 * parses and describes them through the AI dispatch method.
 */
package unnamed;

public final class VersionedEntry extends GeneratedMessageLite implements Duplicable {
    public static final int KEY_VALUE_FIELD_NUMBER = 2;
    public static final int PARAMS_FIELD_NUMBER = 3;
    private static volatile Parser PARSER;
    public static final int VERSION_FIELD_NUMBER = 1;
    private static final VersionedEntry DEFAULT_INSTANCE = new VersionedEntry();
    private int version_;
    private ByteString keyValue_ = ByteString.EMPTY;
    /**
     * Null means unset; getParams reports an unset field as the KeyParams default instance.
     */
    private KeyParams params_;

    public static VersionedEntryBuilder newBuilder() {
        return (VersionedEntryBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static VersionedEntry parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (VersionedEntry) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
    }

    public static void clearVersion(VersionedEntry versionedEntry) {
        versionedEntry.version_ = 0;
    }

    public static void setKeyValue(VersionedEntry versionedEntry, ByteStringImpl value) {
        versionedEntry.getClass();
        versionedEntry.keyValue_ = value;
    }

    public static void setParams(VersionedEntry versionedEntry, KeyParams params) {
        versionedEntry.getClass();
        // params.getClass() throws NullPointerException on null, so a null params is rejected
        // before assignment.
        params.getClass();
        versionedEntry.params_ = params;
    }

    public final int getVersion() {
        return this.version_;
    }

    public final ByteString getKeyValue() {
        return this.keyValue_;
    }

    public final KeyParams getParams() {
        KeyParams keyParams = this.params_;
        return keyParams == null ? KeyParams.getDefaultInstance() : keyParams;
    }

    @Override
    public final Object AI(int i) {
        // Dispatches runtime requests by method index. Case 2 lists the field names in
        // field-number order for the schema, cases 3 to 5 give a new instance, a new builder and
        // the shared default, case 6 gives the parser, and unknown indexes throw.
        switch (LogFormatter.methodIndex(i)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"version_", "keyValue_", "params_"});
            case 3:
                return new VersionedEntry();
            case 4:
                return new VersionedEntryBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // The parser is created lazily with double-checked locking. PARSER is volatile, so
                // the second read inside the class lock sees a parser that another thread has
                // stored.
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (VersionedEntry.class) {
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
        // The default instance is registered with the runtime when the class initializes, so
        // lookups by class find it.
        GeneratedMessageLite.registerDefaultInstance(VersionedEntry.class, DEFAULT_INSTANCE);
    }
}
