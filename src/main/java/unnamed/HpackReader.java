/*
 * Decodes HPACK header blocks: readInt reads prefix-coded integers, readByteString reads literal
 * or Huffman-coded strings, and getHeader resolves an index against the static table and then the
 * dynamic table. The dynamic table array is filled from its end toward the front, so newer entries
 * sit at lower indices and the oldest at the end. insertIntoDynamicTable and evictToRecover
 * together keep dynamicTableCount and dynamicTableByteCount matching the live slots and keep the
 * byte total within maxDynamicTableByteCount.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayList;

public final class HpackReader {
    public HeaderEntry[] dynamicTable;
    public int dynamicTableByteCount;
    public int dynamicTableCount;
    public final BufferedByteSource source;
    public int maxDynamicTableByteCount = 4096;
    public final ArrayList headerList = new ArrayList();
    /**
     * Points at the next free slot; the newest live entry is at nextHeaderIndex + 1 and the start
     * value 7 is the last slot of the initial eight-entry array.
     */
    public int nextHeaderIndex = 7;

    public HpackReader(InputSource inputSource) {
        this.source = new BufferedByteSource(inputSource);
        this.dynamicTable = new HeaderEntry[8];
    }

    /**
     * Drops the oldest entries from the end of the array until at least i bytes are freed, then
     * shifts the survivors right by the number dropped and returns that count; needing 50 bytes
     * with oldest sizes 40 and 30 evicts both and returns 2.
     */
    public final int evictToRecover(int i) {
        int i2;
        int i3 = 0;
        if (i > 0) {
            int length = this.dynamicTable.length - 1;
            i2 = 0;
            int i4;
            while (true) {
                i4 = this.nextHeaderIndex;
                if (length < i4 || i <= 0) {
                    break;
                }
                i -= this.dynamicTable[length].size;
                this.dynamicTableByteCount -= this.dynamicTable[length].size;
                this.dynamicTableCount--;
                i2++;
                length--;
            }
            HeaderEntry[] headerEntryArr = this.dynamicTable;
            int i5 = i4 + 1;
            System.arraycopy(headerEntryArr, i5, headerEntryArr, i5 + i2, this.dynamicTableCount);
            this.nextHeaderIndex += i2;
            i3 = i2;
        }
        return i3;
    }

    public final ByteString readByteString() throws EOFException {
        int readInt;
        boolean z;
        BufferedByteSource bufferedByteSource = this.source;
        byte readByte = bufferedByteSource.readByte();
        byte[] bArr = ByteChecks.EMPTY;
        // The high bit of the first byte is the Huffman flag and the low 7 bits start the length
        // prefix.
        if ((readByte & 128) == 128) {
            z = true;
        } else {
            z = false;
        }
        long readInt2 = readInt(readByte & 255, 127);
        if (z) {
            Buffer2 buffer2 = new Buffer2();
            SavedStateHolder savedStateHolder = HuffmanTree.ROOT;
            SavedStateHolder savedStateHolder2 = savedStateHolder;
            long j = 0;
            int i = 0;
            int i2 = 0;
            while (j < readInt2) {
                byte readByte2 = bufferedByteSource.readByte();
                byte[] bArr2 = ByteChecks.EMPTY;
                // Bits pile up in i, with i2 counting how many are still undecoded; each tree step
                // takes the top 8 of them.
                i = (i << 8) | (readByte2 & 255);
                i2 += 8;
                while (i2 >= 8) {
                    Object[] objArr = savedStateHolder2.children;
                    savedStateHolder2 = ((SavedStateHolder[]) objArr)[(i >>> (i2 - 8)) & 255];
                    Object[] objArr2 = savedStateHolder2.children;
                    if (objArr2 == null) {
                        buffer2.writeByte(savedStateHolder2.symbol);
                        // A leaf uses only its own bitLength bits, so the rest stay buffered and
                        // decoding restarts at the root; an inner node uses all 8.
                        i2 -= savedStateHolder2.bitLength;
                        savedStateHolder2 = savedStateHolder;
                    } else {
                        i2 -= 8;
                    }
                }
                j++;
            }
            while (i2 > 0) {
                Object[] objArr3 = savedStateHolder2.children;
                // Leftover bits are shifted left to fill a byte; the loop stops at a non-leaf or a
                // code longer than the bits left, which are treated as padding.
                savedStateHolder2 = ((SavedStateHolder[]) objArr3)[(i << (8 - i2)) & 255];
                if (savedStateHolder2.children != null || (readInt = savedStateHolder2.bitLength) > i2) {
                    break;
                }
                buffer2.writeByte(savedStateHolder2.symbol);
                i2 -= readInt;
                savedStateHolder2 = savedStateHolder;
            }
            return buffer2.readByteString(buffer2.size);
        }
        return bufferedByteSource.readByteString(readInt2);
    }

    public final ByteString getHeader(int i) throws IOException {
        if (i >= 0) {
            HeaderEntry[] headerEntryArr = StaticTable.HEADER_TABLE;
            if (i <= headerEntryArr.length - 1) {
                return headerEntryArr[i].name;
            }
        }
        // Indices past the static table count into the dynamic table starting at its newest entry,
        // so dynamic offset 0 is slot nextHeaderIndex + 1.
        int length = i - StaticTable.HEADER_TABLE.length;
        int length2 = this.dynamicTable.length;
        int i2 = this.nextHeaderIndex;
        int i3 = (i2 + 1) + length;
        if (i3 >= 0 && i3 < length2) {
            return this.dynamicTable[i3].name;
        }
        throw new IOException("Header index too large " + (i + 1));
    }

    /**
     * Decodes a prefix integer: with mask 31 and bytes 0x9A, 0x0A after a full prefix, the sum is
     * 31 + 26 + (10 << 7) = 1337.
     */
    public final int readInt(int i, int i2) throws EOFException {
        byte readByte;
        int i3 = i & i2;
        if (i3 < i2) {
            return i3;
        }
        int i4 = 0;
        while (true) {
            readByte = this.source.readByte();
            byte[] bArr = ByteChecks.EMPTY;
            if ((readByte & 128) == 0) {
                break;
            }
            i2 += (readByte & Byte.MAX_VALUE) << i4;
            i4 += 7;
        }
        return (readByte << i4) + i2;
    }

    public final void insertIntoDynamicTable(HeaderEntry headerEntry) {
        // Every header is appended to headerList, even when it is too large to be kept in the
        // table.
        this.headerList.add(headerEntry);
        int i = this.maxDynamicTableByteCount;
        int i2 = headerEntry.size;
        // An entry bigger than the whole limit empties the table and is not stored.
        if (i2 > i) {
            CollectionUtils2.fill(this.dynamicTable, null);
            this.nextHeaderIndex = this.dynamicTable.length - 1;
            this.dynamicTableCount = 0;
            this.dynamicTableByteCount = 0;
            return;
        }
        evictToRecover((this.dynamicTableByteCount + i2) - i);
        int i3 = this.dynamicTableCount + 1;
        HeaderEntry[] headerEntryArr = this.dynamicTable;
        if (i3 > headerEntryArr.length) {
            HeaderEntry[] headerEntryArr2 = new HeaderEntry[headerEntryArr.length * 2];
            // The old entries are copied into the upper half of the doubled array, so filling
            // toward the front carries on from the old length minus one.
            System.arraycopy(headerEntryArr, 0, headerEntryArr2, headerEntryArr.length, headerEntryArr.length);
            this.nextHeaderIndex = this.dynamicTable.length - 1;
            this.dynamicTable = headerEntryArr2;
        }
        int i4 = this.nextHeaderIndex;
        this.nextHeaderIndex = i4 - 1;
        this.dynamicTable[i4] = headerEntry;
        this.dynamicTableCount++;
        this.dynamicTableByteCount += i2;
    }
}
