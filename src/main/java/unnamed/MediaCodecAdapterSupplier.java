/*
 * Supplies, on each get, the result of AsynchronousMediaCodecAdapter.Factory.aO when kind is 0 and
 * of Factory.a0 for any other kind, both called with threadId.
 */
package unnamed;

import androidx.media3.exoplayer.mediacodec.AsynchronousMediaCodecAdapter;

public final class MediaCodecAdapterSupplier implements StateSupplier {

    public final int kind;

    public final int threadId;

    /**
     * Takes threadId first and kind second.
     */
    public MediaCodecAdapterSupplier(final int threadId, final int kind) {
        this.kind = kind;
        this.threadId = threadId;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0: return AsynchronousMediaCodecAdapter.Factory.aO(this.threadId);
            default: return AsynchronousMediaCodecAdapter.Factory.a0(this.threadId);
        }
    }
}
