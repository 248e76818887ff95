/*
 * Protocol-buffer lite message that holds an int version (field 1) and a ConfigParams submessage
 * (field 2). parseFrom hands decoding to GeneratedMessageLite with DEFAULT_INSTANCE as the
 * prototype. The static setters and the clearer write fields directly on the instance passed in.
 * AI answers the lite runtime's numbered requests for the default instance, new instances,
 * builders, field info and a lazily created shared parser. A params field that was never set reads
 * back as ConfigParams' default instance rather than null.
 */
package unnamed;

public final class ConfigProto extends GeneratedMessageLite implements Duplicable {
    public static final int PARAMS_FIELD_NUMBER = 2;
    /**
     * Created lazily in AI case 6; volatile so the unlocked first read sees a fully built parser.
     */
    private static volatile Parser PARSER;
    public static final int VERSION_FIELD_NUMBER = 1;
    private static final ConfigProto DEFAULT_INSTANCE = new ConfigProto();
    private ConfigParams params_;
    private int version_;

    static {
        // Registers the default instance with GeneratedMessageLite when the class loads, so the
        // runtime can find it for this class before any message is built.
        GeneratedMessageLite.registerDefaultInstance(ConfigProto.class, DEFAULT_INSTANCE);
    }

    public static void clearVersion(ConfigProto configProto) {
        // Resets to 0, the same value an int field has when it was never set.
        configProto.version_ = 0;
    }

    public static ConfigProto parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (ConfigProto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static void setParams(ConfigProto configProto, ConfigParams configParams) {
        // The getClass() calls act as null checks: a null message or null params throws
        // NullPointerException before anything is stored.
        configProto.getClass();
        configParams.getClass();
        configProto.params_ = configParams;
    }

    public static ConfigProtoBuilder newBuilder() {
        return (ConfigProtoBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object AI(int method) {
        // Each case answers one numbered request from the runtime; any code outside 0 to 6 throws
        // UnsupportedOperationException.
        switch (LogFormatter.getMethodToInvoke(method)) {
            case 0:
                // Always returns 1, reporting the message as initialized.
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // Lists the fields by their Java names, version_ then params_, in that order.
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"version_", "params_"});
            case 3:
                return new ConfigProto();
            case 4:
                return new ConfigProtoBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser parser = PARSER;
                if (parser == null) {
                    // The second read under the class lock keeps two threads from each installing
                    // their own parser.
                    synchronized (ConfigProto.class) {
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

    public final int getVersion() {
        return this.version_;
    }

    public final ConfigParams getParams() {
        ConfigParams configParams = this.params_;
        // An unset params_ falls back to ConfigParams.getDefaultInstance() instead of returning
        // null.
        return configParams == null ? ConfigParams.getDefaultInstance() : configParams;
    }
}
