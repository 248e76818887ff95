/*
 * Tink Mac whose tags are tagSize bytes of ByteTransformer output over the data. verifyMac
 * recomputes the tag and compares it with the one given. Tag sizes under 10 bytes are rejected in
 * the constructor.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.MessageDigest;

public final class TagSizedMac implements com.google.crypto.tink.Mac {
    public final ByteTransformer cmac;
    public final int tagSize;

    public TagSizedMac(ByteTransformer c, int t) throws GeneralSecurityException {
        cmac = c;
        tagSize = t;
        if (tagSize < 10) {
            InvalidAlgorithmParameterException thrown = new InvalidAlgorithmParameterException("tag size too small, need at least 10 bytes");
			throw thrown;
        }
        // A trial transform over empty input runs here, so any exception the transformer throws
        // for this size surfaces at construction rather than on first use.
        cmac.transform(t, new byte[0]);
    }

    @Override
    public final void verifyMac(byte[] mac, byte[] data) throws GeneralSecurityException {
        byte[] tag = this.computeMac(data);
        // isEqual compares the whole arrays, so a tag of a different length also fails.
        if (!MessageDigest.isEqual(tag, mac)) {
            GeneralSecurityException thrown = new GeneralSecurityException("invalid MAC");
			throw thrown;
        }
    }

    @Override
    public final byte[] computeMac(byte[] data) throws GeneralSecurityException {
        byte[] tag = cmac.transform(this.tagSize, data);
        return tag;
    }
}
