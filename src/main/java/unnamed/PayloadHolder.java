/*
 * Bundles a PayloadInfo, its raw bytes, and a flag telling whether the bytes are
 * platform-compressed.
 */
package unnamed;

public final class PayloadHolder {
    public final PayloadInfo info;
    public final byte[] data;
    public final boolean platformCompressed;

    public PayloadHolder(final PayloadInfo info, final byte[] data, final boolean platformCompressed) {
        this.info = info;
        this.data = data;
        this.platformCompressed = platformCompressed;
    }
}
