/*
 * Turns a byte array into another, given an int parameter.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface ByteTransformer {
    byte[] transform(int i, byte[] data) throws GeneralSecurityException;
}
