/*
 * A byte sink that computes either a CRC32 (mode 0) or a SHA-256 (mode 1) checksum over the bytes
 * passed to update2. The constructor picks the engine and sets digestSize and algorithmName.
 * digest returns the result and resets the engine, so the next bytes start a fresh checksum.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.CRC32;

public final class DigestChecksum extends ByteSink2 {
    public final int mode;
    public final Object engine;

    /**
     * Only mode 1 can throw NoSuchAlgorithmException, when SHA-256 is unavailable.
     */
    public DigestChecksum(int i) throws NoSuchAlgorithmException {
        this.mode = i;
        if (i == 1) {
            this.digestSize = 32;
            this.algorithmName = "SHA-256";
            this.engine = MessageDigest.getInstance("SHA-256");
        } else {
            this.engine = new CRC32();
            this.digestSize = 4;
            this.algorithmName = "CRC32";
        }
    }

    @Override
    public final void update2(byte[] bArr, int i, int i2) {
        int i3 = this.mode;
        Object obj = this.engine;
        switch (i3) {
            case 0:
                ((CRC32) obj).update(bArr, i, i2);
                return;
            default:
                ((MessageDigest) obj).update(bArr, i, i2);
                return;
        }
    }

    @Override
    public final byte[] digest() {
        int i = this.mode;
        Object obj = this.engine;
        switch (i) {
            case 0:
                CRC32 crc32 = (CRC32) obj;
                // The 32-bit CRC value is written low byte first, so 0x11223344 becomes {0x44,
                // 0x33, 0x22, 0x11}.
                byte[] bArr = {(byte) crc32.getValue(), (byte) (crc32.getValue() >>> 8), (byte) (crc32.getValue() >>> 16), (byte) (crc32.getValue() >>> 24)};
                crc32.reset();
                return bArr;
            default:
                MessageDigest messageDigest = (MessageDigest) obj;
                byte[] digest = messageDigest.digest();
                messageDigest.reset();
                return digest;
        }
    }
}
