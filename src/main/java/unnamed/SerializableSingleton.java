/*
 * Serializable singleton whose deserialized copies resolve to a shared default instance.
 */
package unnamed;

import java.io.Serializable;

public final class SerializableSingleton implements Serializable {
    private static final long serialVersionUID = 0L;
    public static final SerializableSingleton INSTANCE = new SerializableSingleton();
    /**
     * A deserialized copy becomes ApiCompat.defaultInstance, not INSTANCE.
     */
    private final Object readResolve() {
        return ApiCompat.defaultInstance;
    }
}
