/*
 * Gives each thread its own SecureRandom, created lazily on first use. randomBytes returns a new
 * array of the requested size; a negative size throws.
 */
package unnamed;

import java.security.SecureRandom;

public abstract class SecureRandomUtil {
    public static final ThreadLocal SECURE_RANDOM = ThreadLocal.withInitial(SecureRandom::new);

    public static byte[] randomBytes(int size) {
        byte[] bytes = new byte[size];
        ((SecureRandom) SECURE_RANDOM.get()).nextBytes(bytes);
        return bytes;
    }
}
