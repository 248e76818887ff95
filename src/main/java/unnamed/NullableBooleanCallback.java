package unnamed;

/**
 * Stores a support-log switch given as a Boolean: kind 0 the "enabled" setting, kind 1 the one-time
 * "armed" restart grace. A null value is stored as false.
 */
public final class NullableBooleanCallback implements ValueFunction {
    public final AppSettings settings;
    public final int kind;

    public NullableBooleanCallback(AppSettings settings, int kind) {
        this.settings = settings;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        boolean on = Boolean.TRUE.equals(value);
        String key = kind == 0 ? settings.keySupportLoggingEnabled : settings.keySupportLogArmed;
        settings.prefs.edit().putBoolean(key, on).apply();
        return kotlin.Unit.INSTANCE;
    }
}
