/*
 * Checks an XZ stream's Index against the blocks actually decoded. addRecord is called once per
 * decoded block to sum sizes and checksum each record pair. verify is then called just after the
 * Index Indicator byte. It rebuilds the same sums from the stored records in a second verifier and
 * compares them, then checks the padding and CRC32.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;

public final class XzIndexVerifier {
    /**
     * One instance is reused for every limit failure in addRecord.
     */
    public final CorruptDataException indexError;
    public final ByteSink2 checksum;
    public long recordCount = 0;
    public long indexSize = 0;
    public long unpaddedTotal = 0;
    public long uncompressedTotal = 0;

    public XzIndexVerifier() throws NoSuchAlgorithmException {
        indexError = new CorruptDataException();
        ByteSink2 digest;
        try {
            digest = new DigestChecksum(1);
        } catch (NoSuchAlgorithmException e) {
            // Fall back to the other checksum kind when the algorithm is unavailable.
            digest = new DigestChecksum(0);
        }
        checksum = digest;
    }

    public void addRecord(long unpaddedSize, long uncompressedSize)
            throws CorruptDataException {
        // By precedence this is (3 + unpaddedSize) & ~3, rounded up to a multiple of 4: 13 adds
        // 16.
        unpaddedTotal += 3 + unpaddedSize & ~3;
        uncompressedTotal += uncompressedSize;

        indexSize += CommonUtils.varintSize(unpaddedSize)
                + CommonUtils.varintSize(uncompressedSize);

        ++recordCount;

        // Reject totals that overflow or an index that grows beyond the size limit.
        if (unpaddedTotal < 0 || uncompressedTotal < 0
                || (CommonUtils.varintSize(recordCount) + 1 + indexSize + 7 & ~3) > 17179869184L
                || unpaddedTotal + 12
                + (CommonUtils.varintSize(recordCount) + 1 + indexSize + 7 & ~3) + 12 < 0) {
            // Index size is the count varint, 1 indicator byte and the records, plus 4 CRC bytes,
            // rounded by +7 & ~3: count 1 and indexSize 2 give 11 & ~3 = 8.
            throw indexError;
        }

        // Hashing each pair as two 8-byte longs makes the checksum depend on record order and
        // values, not only on the totals.
        ByteBuffer padBuf = ByteBuffer.allocate(16);
        padBuf.putLong(unpaddedSize);
        padBuf.putLong(uncompressedSize);
        byte[] paddingBytes = padBuf.array();
        checksum.update(paddingBytes, 0, paddingBytes.length);
    }

    public void verify(BufferedInputStream input)
            throws IOException, NoSuchAlgorithmException {
        CRC32 crc32 = new CRC32();
        // The Index Indicator byte has already been read; include it in the CRC.
        crc32.update(0x00);
        CheckedInputStream crcInput = new CheckedInputStream(input, crc32);

        long storedCount;

        storedCount = CommonUtils.readVarint(crcInput);
        if (storedCount != recordCount) {
            throw new CorruptDataException(
                    "XZ Block Header or the start of XZ Index is corrupt");
        }

        // A fresh verifier rebuilds the sums; a running sum above the decoded total fails at once.
        XzIndexVerifier verifier = new XzIndexVerifier();
        for (long i = 0; i < recordCount; ++i) {
            long unpaddedSize = CommonUtils.readVarint(crcInput);
            long uncompressedSize = CommonUtils.readVarint(crcInput);

            try {
                verifier.addRecord(unpaddedSize, uncompressedSize);
            } catch (DataFormatException2 e) {
                throw new CorruptDataException("XZ Index is corrupt");
            }

            if (verifier.unpaddedTotal > unpaddedTotal
                    || verifier.uncompressedTotal > uncompressedTotal
                    || verifier.indexSize > indexSize) {
                throw new CorruptDataException("XZ Index is corrupt");
            }
        }

        // Equal checksums mean the stored records match the decoded ones pair by pair.
        if (verifier.unpaddedTotal != unpaddedTotal
                || verifier.uncompressedTotal != uncompressedTotal
                || verifier.indexSize != indexSize
                || !Arrays.equals(verifier.checksum.finish(), checksum.finish())) {
            throw new CorruptDataException("XZ Index is corrupt");
        }

        DataInputStream inData = new DataInputStream(crcInput);

        // Count 1 and indexSize 3 give (4 - 9) & 3 = 3 zero padding bytes; these are read through
        // crcInput and so enter the CRC.
        int paddingLen = (int) ((4L - (CommonUtils.varintSize(this.recordCount) + 1 + this.indexSize + 4L)) & 3);
        while (paddingLen-- > 0) {
            if (inData.readUnsignedByte() != 0x00) {
                throw new CorruptDataException("XZ Index is corrupt");
            }
        }

        // Taken before the stored CRC is read, so those bytes are excluded.
        long computedCrc32 = crc32.getValue();

        for (int i = 0; i < 4; ++i) {
            // The stored CRC32 is little-endian: byte i is compared with bits 8i to 8i+7.
            if (((computedCrc32 >>> (8 * i)) & 0xFF) != inData.readUnsignedByte()) {
                throw new CorruptDataException("XZ Index is corrupt");
            }
        }
    }
}
