/*
 * Contract for encrypting and decrypting bytes together with associated data; failures raise
 * GeneralSecurityException.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface Aead {
    byte[] decrypt(byte[] input, byte[] associatedData) throws GeneralSecurityException;

    byte[] encrypt(byte[] input, byte[] associatedData) throws GeneralSecurityException;
}
