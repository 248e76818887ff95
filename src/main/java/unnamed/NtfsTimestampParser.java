/*
 * Receives each extra-field record as a tag and a size, and handles only tag 1. For that tag it
 * reads three little-endian longs from zipReader into the last-modified, last-accessed and created
 * holders, in that order. Other tags return at once without reading anything.
 */
package unnamed;

import java.io.IOException;

/**
 * Reads the NTFS timestamp attribute (tag 0x0001) of a zip entry's extra field into the given holders.
 */
public final class NtfsTimestampParser extends x51 implements uq0 {
    final Holder lastModified; final ZipReader zipReader; final Holder lastAccessed; final Holder created;
    public NtfsTimestampParser(Holder lastModifiedHolder, ZipReader reader, Holder lastAccessedHolder, Holder createdHolder) {
        super(2);
        lastModified = lastModifiedHolder;
        zipReader = reader;
        lastAccessed = lastAccessedHolder;
        created = createdHolder;
    }

    @Override
    public final Object invoke(Object tag, Object size) {
        try {
            int intValue;
            long longValue;
            intValue = ((Number)tag).intValue();
            longValue = ((Number)size).longValue();
            if (intValue == 1) {
                Holder holder;
                // A non-null lastModified means tag 1 was already seen, so a second occurrence is
                // rejected.
                if ((holder = lastModified).element != null) {
                    throw new IOException("bad zip: NTFS extra attribute tag 0x0001 repeated");
                }
                // Three 8-byte values make exactly 24 bytes, and any other size is rejected before
                // anything is read.
                if (longValue != 24L) {
                    throw new IOException("bad zip: NTFS extra attribute tag 0x0001 size != 24");
                }
                holder.element = zipReader.readLongLe();
                lastAccessed.element = zipReader.readLongLe();
                created.element = zipReader.readLongLe();
            }
            return UnitValue.INSTANCE;
        } catch (Throwable thrown) {
            // IOException is a checked exception that invoke cannot declare, so it is passed
            // through unchanged by rethrow.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the erased T is never checked, so the original throwable is thrown as it is.
        // The declared RuntimeException return only lets the caller write throw.
        throw (T) thrown;
    }
}
