/*
 * Decodes an LZMA2 chunked stream. For each chunk it reads a control byte, then either copies
 * stored bytes straight into the dictionary or loads the compressed bytes into outWindow and lets
 * the range decoder fill the dictionary. Newly produced dictionary bytes are then copied to the
 * caller. chunkRemaining and the dictionary positions link read to readChunkHeader. The first
 * IOException is kept and rethrown by later calls, and the end marker releases the dictionary and
 * window.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class Lzma2InputStream extends InputStream {
    /**
     * Uncompressed bytes of the current chunk not yet delivered; when it reaches 0, the next read
     * parses a new chunk header.
     */
    public int chunkRemaining = 0;
    /**
     * While set, any chunk that does not reset the dictionary (control 1 or at least 224) is
     * rejected, so the first chunk must reset it.
     */
    public boolean needProperties = true;
    public boolean chunkCompressed = false;
    /**
     * Set by a dictionary reset and cleared only by a chunk that carries properties (control at
     * least 192). A compressed chunk without properties is rejected while it is set.
     */
    public boolean needDictionaryReset = true;
    public boolean endReached = false;
    /**
     * Once set, every read and available call rethrows it, so a failed stream cannot resume with
     * inconsistent state.
     */
    public IOException pendingException = null;
    public final byte[] singleByte = new byte[1];
    public DataInputStream inputData;
    public OutWindowBuffer outWindow;
    public LzmaRangeDecoder rangeDecoder;
    public SlidingWindow dictionary;
    public final StreamManager allocator;

    @Override
    public int read() throws IOException {
        // Masking with 255 maps byte 0xFF to 255, keeping it distinct from the end-of-stream value
        // -1.
        return read(this.singleByte, 0, 1) == -1 ? -1 : this.singleByte[0] & 255;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        // The off + len < 0 test catches int overflow that would otherwise pass the upper-bound
        // check.
        if (off < 0 || len < 0 || off + len < 0 || off + len > b.length) {
            throw new IndexOutOfBoundsException();
        }
        if (len == 0) {
            return 0;
        }
        if (this.inputData == null) {
            throw new DataFormatException2("Stream closed");
        }
        if (this.pendingException != null) {
            throw this.pendingException;
        }
        if (this.endReached) {
            return -1;
        }
        int size = 0;
        while (len > 0) {
            try {
                // Header parsing runs inside the try block, so a failure there is also kept in
                // pendingException.
                if (this.chunkRemaining == 0) {
                    readChunkHeader();
                    if (this.endReached) {
                        // At the end marker the call returns the bytes already copied during this
                        // call, or -1 if there are none.
                        return size > 0 ? size : -1;
                    }
                }
                int amount = Math.min(this.chunkRemaining, len);
                if (!this.chunkCompressed) {
                    SlidingWindow dictionary = this.dictionary;
                    DataInputStream inputData = this.inputData;
                    // Stored bytes are copied only up to the dictionary's end. For example, with
                    // size 4096, writePos 4000 and amount 200, 96 bytes are copied and the rest
                    // comes on the next loop after writePos wraps.
                    int amount2 = Math.min(dictionary.size - dictionary.writePos, amount);
                    inputData.readFully(dictionary.buffer, dictionary.writePos, amount2);
                    dictionary.writePos += amount2;
                    if (dictionary.writePos > dictionary.highWater) {
                        dictionary.highWater = dictionary.writePos;
                    }
                } else {
                    SlidingWindow dictionary = this.dictionary;
                    // The limit stops the decoder after amount bytes, or at the buffer's end when
                    // fewer than amount bytes of space remain.
                    if (dictionary.size - dictionary.writePos <= amount) {
                        dictionary.limit = dictionary.size;
                    } else {
                        dictionary.limit = dictionary.writePos + amount;
                    }
                    rangeDecoder.decode();
                }
                SlidingWindow dictionary = this.dictionary;
                // left counts the bytes produced since the last copy-out; it is taken before
                // writePos may wrap to 0.
                int left = dictionary.writePos - dictionary.readPos;
                if (dictionary.writePos == dictionary.size) {
                    dictionary.writePos = 0;
                }
                System.arraycopy(dictionary.buffer, dictionary.readPos, b, off, left);
                // After the copy, readPos follows writePos, so after a wrap both start again at 0.
                dictionary.readPos = dictionary.writePos;
                off += left;
                len -= left;
                size += left;
                this.chunkRemaining -= left;
                if (this.chunkRemaining == 0) {
                    OutWindowBuffer window = this.outWindow;
                    // At a chunk's end the compressed input must be fully consumed (position at
                    // the buffer's end), remaining must be 0, and no match bytes may be pending;
                    // otherwise the data is corrupt.
                    if (window.position != ((byte[]) window.buffer).length || window.remaining != 0 || this.dictionary.pendingBytes > 0) {
                        throw new CorruptDataException();
                    }
                }
            } catch (IOException e) {
                // The exception is stored before being rethrown, so every later call fails the
                // same way.
                this.pendingException = e;
                throw e;
            }
        }
        return size;
    }

    @Override
    public int available() throws IOException {
        if (this.inputData == null) {
            throw new DataFormatException2("Stream closed");
        }
        if (this.pendingException != null) {
            throw this.pendingException;
        }
        // For a compressed chunk it reports the undelivered decoded bytes; for a stored chunk it
        // also caps this by what the underlying stream says is available.
        return this.chunkCompressed ? this.chunkRemaining : Math.min(this.chunkRemaining, this.inputData.available());
    }

    @Override
    public void close() throws IOException {
        // Repeated calls do nothing. inputData is cleared even if its close throws, so later reads
        // report "Stream closed".
        if (this.inputData != null) {
            if (this.dictionary != null) {
                this.allocator.getClass();
                this.dictionary = null;
                this.outWindow.getClass();
                this.outWindow = null;
            }
            try {
                this.inputData.close();
            } finally {
                this.inputData = null;
            }
        }
    }

    /**
     * Control 0 ends the stream; 1 and 2 start a stored chunk, with 1 also resetting the
     * dictionary; 128 and above start a compressed chunk. Among compressed chunks, 192 and above
     * read new properties and 160 to 191 reset the decoder state. All other values are rejected.
     */
    public final void readChunkHeader() throws IOException {
        int control = this.inputData.readUnsignedByte();
        if (control == 0) {
            this.endReached = true;
            if (this.dictionary != null) {
                this.allocator.getClass();
                this.dictionary = null;
                this.outWindow.getClass();
                this.outWindow = null;
                return;
            }
            return;
        }
        // A dictionary reset clears all positions, so earlier output can no longer be referenced.
        if (control >= 224 || control == 1) {
            this.needDictionaryReset = true;
            this.needProperties = false;
            SlidingWindow dictionary = this.dictionary;
            dictionary.readPos = 0;
            dictionary.writePos = 0;
            dictionary.highWater = 0;
            dictionary.limit = 0;
            dictionary.buffer[dictionary.size - 1] = 0;
        } else if (this.needProperties) {
            throw new CorruptDataException();
        }
        if (control >= 128) {
            this.chunkCompressed = true;
            // The uncompressed size is ((control & 31) << 16) plus the next 16 bits plus 1. For
            // example, control 0x81 followed by 0x00FF gives 65536 + 255 + 1 = 65792.
            this.chunkRemaining = (control & 31) << 16;
            this.chunkRemaining = this.inputData.readUnsignedShort() + 1 + this.chunkRemaining;
            // The compressed size is the next 16 bits plus 1, giving a range of 1 to 65536.
            int compressedSize = this.inputData.readUnsignedShort() + 1;
            if (control >= 192) {
                this.needDictionaryReset = false;
                int props = this.inputData.readUnsignedByte();
                // The largest valid value is (4 * 5 + 4) * 9 + 8 = 224. As an example, 93 decodes
                // to pb 2, then 3 left, so lp 0 and lc 3.
                if (props > 224) {
                    throw new CorruptDataException();
                }
                // props = (pb * 5 + lp) * 9 + lc
                int pb = props / 45;
                props -= pb * 45;
                int lp = props / 9;
                int lc = props - (lp * 9);
                if (lc + lp > 4) {
                    throw new CorruptDataException();
                }
                this.rangeDecoder = new LzmaRangeDecoder(this.dictionary, this.outWindow, lc, lp, pb);
            } else if (this.needDictionaryReset) {
                throw new CorruptDataException();
            } else {
                if (control >= 160) {
                    this.rangeDecoder.resetState();
                }
            }
            OutWindowBuffer outWindow = this.outWindow;
            DataInputStream inputData = this.inputData;
            outWindow.getClass();
            // At least 5 bytes are needed: one zero byte followed by the 4-byte value read into
            // remaining.
            if (compressedSize < 5) {
                throw new CorruptDataException();
            }
            int isBlockStart = inputData.readUnsignedByte();
            if (isBlockStart != 0) {
                throw new CorruptDataException();
            }
            outWindow.remaining = inputData.readInt();
            outWindow.limit = -1;
            compressedSize -= 5;
            byte[] b = (byte[]) outWindow.buffer;
            // The compressed bytes are placed at the end of the buffer, so position reaches
            // buffer.length exactly when all of them are consumed, which is the test made at a
            // chunk's end.
            outWindow.position = b.length - compressedSize;
            inputData.readFully(b, outWindow.position, compressedSize);
        } else if (control > 2) {
            throw new CorruptDataException();
        } else {
            this.chunkCompressed = false;
            // A stored chunk holds between 1 and 65536 bytes.
            this.chunkRemaining = this.inputData.readUnsignedShort() + 1;
        }
    }

    public Lzma2InputStream(InputStream inputStream, int i, StreamManager streamManager) {
        if (inputStream == null) {
            // Calling getClass on null throws NullPointerException, so a null stream is rejected
            // at construction.
            inputStream.getClass();
        }
        this.allocator = streamManager;
        this.inputData = new DataInputStream(inputStream);
        OutWindowBuffer outWindow = new OutWindowBuffer();
        outWindow.limit = 0;
        outWindow.remaining = 0;
        streamManager.getClass();
        // 65531 is the largest compressed size, 65536, minus the 5 initial bytes, so any
        // compressed chunk's payload fits exactly.
        byte[] buffer = new byte[65531];
        outWindow.buffer = buffer;
        outWindow.position = buffer.length;
        this.outWindow = outWindow;
        this.dictionary = new SlidingWindow(alignDictionarySize(i), streamManager);
    }

    /**
     * Accepts sizes from 4096 to 2147483632 and rounds them up to a multiple of 16; for example,
     * 5000 becomes 5008. The upper bound plus 15 equals Integer.MAX_VALUE, so the addition cannot
     * overflow.
     */
    public static int alignDictionarySize(int size) {
        if (size < 4096 || size > 2147483632) {
            throw new IllegalArgumentException(HashUtils.formatMessage(size, "Unsupported dictionary size "));
        }
        return (size + 15) & -16;
    }
}
