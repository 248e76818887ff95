/*
 * A Serializable type whose writeReplace makes Java serialization write
 * SerializableSingleton.INSTANCE in place of any instance.
 */
package unnamed;

import java.io.Serializable;

public final class SerializedMarker extends ApiCompat implements Serializable {
    private final Object writeReplace() {
        return SerializableSingleton.INSTANCE;
    }
}
