/*
 * Wraps an input stream in a ReadAheadInputStream whose reader is chosen by value and whose reader
 * offset or mode is derived from offset. Values 4 to 9 each select a reader; any other value
 * passes a null reader. The capability methods report a fixed profile: not seekable, not
 * streaming, header length 5, compressed.
 */
package unnamed;

import java.io.InputStream;

public final class StreamDecoder implements StreamWrapper, StreamCapabilities {
    public int offset;
    public long value;

    @Override
    public InputStream wrap(InputStream inputStream, StreamManager streamManager) {
        StreamReader streamReader;
        long j = this.value;
        int i = this.offset;
        // Example: value 7 with offset 2 builds ChunkReader(2) with mode 10, and value 8 with
        // offset 2 builds ChunkReader(3) with mode 6.
        if (j == 4) {
            ItemHolderInfo itemHolderInfo = new ItemHolderInfo();
            itemHolderInfo.mode = 0;
            // Value 4 is the only case that uses ItemHolderInfo; it gets mode 0 and offset + 5.
            itemHolderInfo.offset = i + 5;
            streamReader = itemHolderInfo;
        } else if (j == 5) {
            ChunkReader chunkReader = new ChunkReader(8);
            chunkReader.mode = i;
            streamReader = chunkReader;
        } else if (j == 6) {
            ChunkReader chunkReader2 = new ChunkReader(0);
            chunkReader2.mode = i;
            streamReader = chunkReader2;
        } else if (j == 7) {
            ChunkReader chunkReader3 = new ChunkReader(2);
            chunkReader3.mode = i + 8;
            streamReader = chunkReader3;
        } else if (j == 8) {
            ChunkReader chunkReader4 = new ChunkReader(3);
            chunkReader4.mode = i + 4;
            streamReader = chunkReader4;
        } else if (j == 9) {
            ChunkReader chunkReader5 = new ChunkReader(10);
            chunkReader5.mode = i;
            streamReader = chunkReader5;
        } else {
            streamReader = null;
        }
        return new ReadAheadInputStream(inputStream, streamReader);
    }

    @Override
    public boolean isSeekable() {
        return false;
    }

    @Override
    public boolean isStreaming() {
        return false;
    }

    @Override
    public int getHeaderLength() {
        return 5;
    }

    @Override
    public boolean isCompressed() {
        return true;
    }
}
