/*
 * Derives a key object from a MathUtils2 value and may throw GeneralSecurityException.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface KeyDeriver {
    Object deriveKey(MathUtils2 info) throws GeneralSecurityException;
}
