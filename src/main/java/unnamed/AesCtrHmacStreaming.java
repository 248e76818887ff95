/*
 * Encrypts a stream segment by segment with AES in counter mode and authenticates each segment
 * with a truncated HMAC. The constructor draws a random salt and a 7-byte nonce prefix, writes
 * them after a length byte into the header, and derives both keys from the key material and that
 * salt. Each segment call builds its nonce from the prefix and a counter, encrypts into the output
 * buffer, then appends a tag over the nonce and the bytes it just wrote.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCtrHmacStreaming implements SegmentCipher {
    public final CtrHmacStreamingParams params;

    public final Cipher cipher;
    public final ByteBuffer header;
    /**
     * Segment index fed into nonceForSegment; it advances right after cipher init, so a segment
     * whose encryption then fails still uses up its nonce.
     */
    public long nonceCounter;
    public final byte[] noncePrefix;
    public final Mac mac;
    public final SecretKeySpec aesKey;
    public final SecretKeySpec macKey;

    public AesCtrHmacStreaming(CtrHmacStreamingParams params, byte[] associatedData) throws GeneralSecurityException {
        this.params = params;
        this.cipher = (Cipher) CryptoFactory.CIPHER.provider.getInstance("AES/CTR/NoPadding");
        this.mac = (Mac) CryptoFactory.MAC.provider.getInstance(params.macAlgorithm);
        this.nonceCounter = 0L;
        int keySize = params.keySizeInBytes;
        byte[] randomBytes = SecureRandomUtil.randomBytes(keySize);
        this.noncePrefix = SecureRandomUtil.randomBytes(7);
        ByteBuffer allocate = ByteBuffer.allocate(params.getHeaderLength());
        this.header = allocate;
        allocate.put((byte) params.getHeaderLength());
        this.header.put(randomBytes);
        this.header.put(this.noncePrefix);
        ((Buffer) this.header).flip();
        // Derives keySize + 32 bytes: for a 16-byte key that is 48 bytes, of which bytes 0–15
        // become the AES key and bytes 16–47 the 32-byte MAC key.
        byte[] derivedKey = MathUtils2.deriveKey(params.keyMaterial, randomBytes, params.hkdfAlgorithm, associatedData, keySize + 32);
        this.aesKey = new SecretKeySpec(derivedKey, 0, keySize, "AES");
        this.macKey = new SecretKeySpec(derivedKey, keySize, 32, params.macAlgorithm);
    }

    @Override
    public final synchronized void decryptSegment(ByteBuffer plaintext, ByteBuffer ciphertext) throws GeneralSecurityException {
        int position = ciphertext.position();
        byte[] nonce = CtrHmacStreamingParams.nonceForSegment(this.params, this.noncePrefix, this.nonceCounter, true);
        // Mode 1 is Cipher.ENCRYPT_MODE, so this call encrypts; it passes true to nonceForSegment
        // where encryptSegment passes false.
        this.cipher.init(1, this.aesKey, new IvParameterSpec(nonce));
        this.nonceCounter++;
        this.cipher.doFinal(plaintext, ciphertext);
        // The duplicate shares content with ciphertext; flip sets its limit to the end of the new
        // output, and moving position back to the start leaves exactly the bytes written here for
        // the MAC.
        ByteBuffer duplicate = ciphertext.duplicate();
        ((Buffer) duplicate).flip();
        ((Buffer) duplicate).position(position);
        this.mac.init(this.macKey);
        this.mac.update(nonce);
        this.mac.update(duplicate);
        // Only the first tagSizeInBytes bytes of the HMAC are kept, written right after the
        // segment's ciphertext.
        ciphertext.put(this.mac.doFinal(), 0, this.params.tagSizeInBytes);
    }

    @Override
    public final synchronized void encryptSegment(ByteBuffer part1, ByteBuffer part2, ByteBuffer ciphertext) throws GeneralSecurityException {
        int position = ciphertext.position();
        byte[] nonce = CtrHmacStreamingParams.nonceForSegment(this.params, this.noncePrefix, this.nonceCounter, false);
        this.cipher.init(1, this.aesKey, new IvParameterSpec(nonce));
        this.nonceCounter++;
        this.cipher.update(part1, ciphertext);
        this.cipher.doFinal(part2, ciphertext);
        ByteBuffer duplicate = ciphertext.duplicate();
        ((Buffer) duplicate).flip();
        ((Buffer) duplicate).position(position);
        this.mac.init(this.macKey);
        this.mac.update(nonce);
        this.mac.update(duplicate);
        ciphertext.put(this.mac.doFinal(), 0, this.params.tagSizeInBytes);
    }

    @Override
    public final ByteBuffer getHeader() {
        return this.header.asReadOnlyBuffer();
    }
}
