/*
 * Message holding a KeyParams params and an int keySize, backed by one shared default instance
 * that is registered with or0 when the class loads. AI answers the base class's operation requests
 * by ordinal, returning field-name info, fresh instances, builders, the default instance and a
 * lazily created parser. parseFrom decodes through B0, starting from that default.
 */
package unnamed;

// ---------------------------------------------------------------------
// KeySettings message
//   field 1: params (KeyParams)
//   field 2: keySize (int)
// ---------------------------------------------------------------------
public final  class KeySettings extends or0 implements Duplicable {
    public static final int PARAMS_FIELD_NUMBER  = 1;
    public static final int KEY_SIZE_FIELD_NUMBER = 2;

    private int keySize_;          // field 2
    private KeyParams params_;         // field 1

    /**
     * Writes the field in place with no check; passing null makes getParams fall back to the
     * default again.
     */
    public static void setParams(KeySettings b, KeyParams v) {
        b.params_ = v;
    }

    public static void setKeySize(KeySettings b, int v) {
        b.keySize_ = v;
    }

    public static KeySettingsBuilder newBuilder() {
        return (KeySettingsBuilder) DEFAULT_INSTANCE.Ao();
    }

    @Override
    public final Object AI(int op) {
        switch (LogFormatter.ordinalOf(op)) {
            case 0: return Byte.valueOf((byte) 1);
            case 1: return null;
            case 2: return new sa2(DEFAULT_INSTANCE,
                    "", new Object[]{"params_", "keySize_"});
            case 3: return new KeySettings();
            case 4: return new KeySettingsBuilder(DEFAULT_INSTANCE);
            case 5: return DEFAULT_INSTANCE;
            // Double-checked locking on the volatile PARSER: the second read under the lock keeps
            // concurrent first calls from creating two parsers.
            case 6: {
                xy1 p = PARSER;
                if (p == null) {
                    synchronized (KeySettings.class) {
                        p = PARSER;
                        if (p == null) { p = new nr0(); PARSER = p; }
                    }
                }
                return p;
            }
            default: throw new UnsupportedOperationException();
        }
    }

    public static KeySettings parseFrom(xm input,
                                             ik0 r) throws d11 {
        return (KeySettings) B0(DEFAULT_INSTANCE, input, r);
    }

    private static final KeySettings DEFAULT_INSTANCE;
    static {
        KeySettings d = new KeySettings();
        DEFAULT_INSTANCE = d;
        or0.Bo(KeySettings.class, d);
    }
    private static volatile xy1 PARSER;

    public final KeyParams getParams() {
        // Never returns null: an unset field reads as the KeyParams default instance.
        return params_ == null ? KeyParams.getDefaultInstance() : params_;
    }
    public final int getKeySize() { return keySize_; }
}
