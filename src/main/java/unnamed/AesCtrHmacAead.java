/*
 * Encrypt-then-MAC authenticated encryption over the cipher held in params and the MAC held in
 * macPrimitive. encrypt draws a fresh random IV, writes it at the front of the output and fills
 * the bytes after it with the cipher's output. It then appends a tag computed over the associated
 * data, the IV-plus-ciphertext and the associated data's bit length as 8 bytes. decrypt splits off
 * the trailing tagSize bytes and verifies the tag over the same concatenation before it decrypts.
 * Null associated data counts as empty in both methods, so both sides build the same MAC input.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.Arrays;

public final class AesCtrHmacAead implements BytesCipher {
    public final MacPrimitive macPrimitive;
    public final CipherPrimitive params;
    public final int tagSize;

    public AesCtrHmacAead(CipherPrimitive params, MacPrimitive macPrimitive, int tagSize) {
        this.params = params;
        this.macPrimitive = macPrimitive;
        this.tagSize = tagSize;
    }

    @Override
    public byte[] encrypt(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException {
        AesCtrCipher cipher = (AesCtrCipher) this.params;
        cipher.getClass();
        // Output length is plaintext plus IV and must fit in an int array length; with a 16-byte
        // IV the plaintext cap is 2147483631 bytes.
        if (plaintext.length > 2147483647 - cipher.ivSize) {
            throw new GeneralSecurityException(MessageFormatter.withNumber(2147483647 - cipher.ivSize, "plaintext length can not exceed "));
        }
        byte[] ciphertext = new byte[plaintext.length + cipher.ivSize];
        byte[] iv = SecureRandomUtil.randomBytes(cipher.ivSize);
        System.arraycopy(iv, 0, ciphertext, 0, cipher.ivSize);
        // Reads the plaintext from offset 0 and writes at offset ivSize, so the buffer ends up as
        // IV followed by ciphertext.
        cipher.process(true, plaintext, ciphertext, 0, plaintext.length, iv, cipher.ivSize);
        if (associatedData == null) {
            associatedData = new byte[0];
        }
        // The length suffix is the associated-data length in bits, big-endian, since ByteBuffer
        // defaults to big-endian; 5 bytes give 40, that is 00 00 00 00 00 00 00 28. The result is
        // IV, ciphertext and tag.
        return MathUtils2.concat(new byte[][]{ciphertext, this.macPrimitive.computeMac(MathUtils2.concat(new byte[][]{associatedData, ciphertext, Arrays.copyOf(ByteBuffer.allocate(8).putLong(associatedData.length * 8L).array(), 8)}))});
    }

    @Override
    public byte[] decrypt(byte[] input, byte[] associatedData) throws GeneralSecurityException {
        if (input.length < this.tagSize) {
            throw new GeneralSecurityException("ciphertext too short");
        }
        // The tag is taken from the end, so the input needs at least tagSize bytes, which the
        // check above enforces.
        byte[] ciphertext = Arrays.copyOfRange(input, 0, input.length - this.tagSize);
        byte[] tag = Arrays.copyOfRange(input, input.length - this.tagSize, input.length);
        if (associatedData == null) {
            associatedData = new byte[0];
        }
        // Verification runs over the whole IV-plus-ciphertext before the IV is read or any byte is
        // decrypted.
        this.macPrimitive.verifyMac(tag, MathUtils2.concat(new byte[][]{associatedData, ciphertext, Arrays.copyOf(ByteBuffer.allocate(8).putLong(associatedData.length * 8L).array(), 8)}));
        AesCtrCipher cipher = (AesCtrCipher) this.params;
        cipher.getClass();
        // After the tag is removed, the remainder must still hold a full IV, so the input needs at
        // least tagSize plus ivSize bytes.
        if (ciphertext.length < cipher.ivSize) {
            throw new GeneralSecurityException("ciphertext too short");
        }
        byte[] iv = new byte[cipher.ivSize];
        System.arraycopy(ciphertext, 0, iv, 0, cipher.ivSize);
        byte[] plaintext = new byte[ciphertext.length - cipher.ivSize];
        // Mirrors encrypt: reads from offset ivSize and writes the plaintext from offset 0.
        cipher.process(false, ciphertext, plaintext, cipher.ivSize, ciphertext.length - cipher.ivSize, iv, 0);
        return plaintext;
    }
}
