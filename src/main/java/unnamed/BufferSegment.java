/*
 * Fixed-size byte segments linked into a circular doubly linked list, each readable from pos up to
 * limit. push and pop splice segments into and out of the ring. share makes a second segment over
 * the same array, and writeTo moves bytes into another segment, compacting it when its tail has no
 * room.
 */
package unnamed;

public final class BufferSegment {
    public final boolean owner;
    public BufferSegment next;
    public final byte[] data;
    public int limit;
    public int pos;
    public BufferSegment prev;
    public boolean shared;

    public BufferSegment() {
        this.data = new byte[8192];
        this.owner = true;
        this.shared = false;
    }

    public BufferSegment(byte[] data, int pos, int limit, boolean shared) {
        this.data = data;
        this.pos = pos;
        this.limit = limit;
        this.shared = shared;
        this.owner = false;
    }

    public final BufferSegment pop() {
        BufferSegment following = this.next;
        // A segment whose next is itself is alone in the ring, so null is returned; this segment
        // must already be linked.
        BufferSegment result = following != this ? following : null;
        BufferSegment previous = this.prev;
        previous.next = following;
        this.next.prev = previous;
        this.next = null;
        this.prev = null;
        return result;
    }

    public final void writeTo(BufferSegment sink, int byteCount) {
        if (!sink.owner) {
            throw new IllegalStateException("only owner can write");
        }
        int sinkLimit = sink.limit;
        int newLimit = sinkLimit + byteCount;
        byte[] sinkData = sink.data;
        // Example: with sink pos 3000, limit 8000 and byteCount 2000, newLimit is 10000; the 7000
        // live bytes fit, so 5000 bytes shift to index 0 and the write starts at 5000. With pos
        // 1000 it would need 9000 bytes and throws.
        if (newLimit > 8192) {
            // Compaction moves bytes in place, and other segments over the same array would still
            // read them at the old offsets.
            if (sink.shared) {
                throw new IllegalArgumentException();
            }
            int sinkPos = sink.pos;
            if (newLimit - sinkPos > 8192) {
                throw new IllegalArgumentException();
            }
            kotlin.collections.ArraysKt.copyInto(sinkData, sinkData, 0, sinkPos, sinkLimit);
            sink.limit -= sink.pos;
            sink.pos = 0;
        }
        int destination = sink.limit;
        int source = this.pos;
        System.arraycopy(this.data, source, sinkData, destination, source + byteCount - source);
        sink.limit += byteCount;
        this.pos += byteCount;
    }

    public final void push(BufferSegment segment) {
        segment.prev = this;
        segment.next = this.next;
        this.next.prev = segment;
        this.next = segment;
    }

    public final BufferSegment share() {
        this.shared = true;
        return new BufferSegment(this.data, this.pos, this.limit, true);
    }
}
