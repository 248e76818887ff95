/*
 * Gives each thread its own Mac, because a javax.crypto.Mac holds per-operation state and is not
 * built for concurrent use. The first get on a thread calls initialValue. That builds a Mac for
 * the algorithm name in the effect field and initialises it with the key in loudnessEffect.
 */
package unnamed;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import com.google.crypto.tink.subtle.EngineFactory;

public final class MacThreadLocal extends ThreadLocal<Mac> {
    public final AudioEffectManager macParams;

    public MacThreadLocal(AudioEffectManager macParams) {
        this.macParams = macParams;
    }

    @Override // java.lang.ThreadLocal
    public final Mac initialValue() {
        AudioEffectManager macParams = this.macParams;
        try {
            Mac mac = EngineFactory.MAC.getInstance((String) macParams.effect);
            mac.init((SecretKeySpec) macParams.loudnessEffect);
            return mac;
        } catch (GeneralSecurityException e) {
            // The checked security failure is rethrown unchecked, so get() throws on that thread.
            throw new IllegalStateException(e);
        }
    }
}
