/*
 * Handles one ZIP extra field per call, given its header id and data size. For the extended
 * timestamp field, it reads a flags byte and then each little-endian timestamp the flags announce
 * into the modified, accessed and created holders. For any other id it reads nothing and returns
 * UnitValue.INSTANCE. Failures are rethrown through sneakyThrow.
 */
package unnamed;

import java.io.IOException;

public final class ZipExtraTimestampParser extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    final Holder lastModifiedHolder;
    final Holder lastAccessedHolder;
    final Holder createdHolder;
    final ZipReader reader;

    public ZipExtraTimestampParser(BufferedZipReader reader, Holder lastModifiedHolder, Holder lastAccessedHolder, Holder createdHolder) {
        super(2);
        this.reader = reader;
        this.lastModifiedHolder = lastModifiedHolder;
        this.lastAccessedHolder = lastAccessedHolder;
        this.createdHolder = createdHolder;
    }

    @Override
    public final Object invoke(Object headerId, Object dataSize) {
        try {
            long extraSize;
            int id = ((Number) headerId).intValue();
            long size = ((Number) dataSize).longValue();
            // 0x5455 is the extended timestamp extra field
            if (id == 0x5455) {
                // An empty field fails before any byte is read.
                if (size < 1) {
                    throw new IOException("bad zip: extended timestamp extra too short");
                }
                // The required size is 1 for the flags byte plus 4 per present timestamp; setting
                // 5 for the modified timestamp equals 1 + 4. For example, flags 0x03 need 9 bytes,
                // so a size of 5 throws.
                extraSize = 1;
                byte flags = reader.readByte();
                boolean hasModified = (flags & 1) == 1;
                boolean hasAccessed = (flags & 2) == 2;
                boolean hasCreated = (flags & 4) == 4;
                ZipReader zipReader = this.reader;
                if (hasModified) {
                    extraSize = 5;
                }
                if (hasAccessed) {
                    extraSize += 4;
                }
                // The created timestamp's 4 bytes are counted only here. Every check runs before
                // any timestamp is read, so a field that is too short leaves all holders
                // unchanged.
                if (size < (hasCreated ? (extraSize + 4) : extraSize)) {
                    throw new IOException("bad zip: extended timestamp extra too short");
                }
                if (hasModified) {
                    this.lastModifiedHolder.element = zipReader.readIntLe();
                }
                if (hasAccessed) {
                    this.lastAccessedHolder.element = this.reader.readIntLe();
                }
                if (hasCreated) {
                    this.createdHolder.element = this.reader.readIntLe();
                }
            }
            return UnitValue.INSTANCE;
        } catch (Throwable error) {
            // The original exception, such as the IOException above, propagates as is rather than
            // wrapped in a RuntimeException.
            throw sneakyThrow(error);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
