/*
 * Encrypts and decrypts byte arrays together with an additional-data array, and signals failure
 * through GeneralSecurityException.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface BytesCipher {
    byte[] decrypt(byte[] data, byte[] additionalData) throws GeneralSecurityException;

    byte[] encrypt(byte[] data, byte[] additionalData) throws GeneralSecurityException;
}
