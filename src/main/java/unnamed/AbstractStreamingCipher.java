package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;

/**
 * Both stream factories pass this instance to the stream, together with the associated data.
 * Subclasses define the format through the header, offset, segment-size and segment-cipher methods
 * below.
 */
public abstract class AbstractStreamingCipher implements StreamingPrimitive {

    @Override
    public final InputStream newDecryptingInputStream(
            InputStream ciphertextSource, byte[] associatedData) {
        return new DecryptingInputStream(this, ciphertextSource, associatedData);
    }

    @Override
    public final OutputStream newEncryptingOutputStream(
            FileOutputStream ciphertextDestination, byte[] associatedData)
            throws IOException, GeneralSecurityException {
        // Encryption accepts only a FileOutputStream, while decryption accepts any InputStream.
        return new EncryptingOutputStream(this, ciphertextDestination, associatedData);
    }

    // The parameters of the primitive.
    public abstract CipherParams getCipherParams();

    // Returns a new SegmentCipher for the given bytes.
    public abstract SegmentCipher newSegmentCipher(byte[] firstSegmentNonce)
            throws GeneralSecurityException;

    // Returns the length of the header.
    public abstract int getHeaderLength();

    // Returns the offset at which the ciphertext begins.
    public abstract int getCiphertextOffset();

    // The size of each plaintext segment.
    public abstract int getPlaintextSegmentSize();

    // The size of each ciphertext segment.
    public abstract int getCiphertextSegmentSize();
}
