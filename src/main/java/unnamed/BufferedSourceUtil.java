/*
 * Matches buffered bytes against a byte trie and reads text lines from a Buffer. selectPrefix
 * walks the buffer's segments as a ring starting at head, moving through trie nodes that either
 * scan a fixed run of bytes or choose among alternatives. readUtf8Line takes one line and drops
 * its terminator, including a carriage return before it.
 */
package unnamed;

public abstract class BufferedSourceUtil {
    /**
     * The sixteen lowercase hexadecimal digits as bytes, so index n holds the digit for nibble
     * value n; index 11 holds b.
     */
    public static final byte[] HEX_DIGITS = "0123456789abcdef".getBytes(Charsets.CHARSET);

    /*
     * Walks the trie in options against the buffered bytes. A negative trie entry
     * starts a run of bytes that must all match; a non-negative one lists choices
     * for the next byte. Returns the matched index, -1 on no match, or -2 when the
     * buffer ran out mid-match and truncated selection was requested.
     */
    public static final int selectPrefix(Buffer buffer, Options options, boolean z) {
        BufferSegment head = buffer.head;
        if (head == null) {
            return z ? -2 : -1;
        }
        int pos = head.pos;
        int limit = head.limit;
        byte[] data = head.data;
        BufferSegment segment = head;
        int prefixIndex = -1;
        int triePos = 0;
        navigate:
        while (true) {
            int[] trie = options.trie;
            // Each node opens with two ints: the scan-or-select count, then a prefix index that is
            // -1 when reaching the node completes no option. The last real index seen becomes the
            // fallback result.
            int scanOrSelect = trie[triePos];
            int possiblePrefixIndex = trie[triePos + 1];
            triePos += 2;
            if (possiblePrefixIndex != -1) {
                prefixIndex = possiblePrefixIndex;
            }
            // A null segment means every buffered byte was used up before this node, so control
            // drops to the truncated-input handling after the loop.
            if (segment == null) {
                break;
            }
            int nextStep;
            int nextPos;
            if (scanOrSelect < 0) {
                // A scan of n bytes is stored as -n. With scanOrSelect -3 and triePos 12,
                // trieLimit is 15, bytes are checked against trie[12..14], and trie[15] holds the
                // next step.
                int trieLimit = scanOrSelect * -1 + triePos;
                while (true) {
                    nextPos = pos + 1;
                    int b = data[pos] & 0xff;
                    int nextTriePos = triePos + 1;
                    if (b != trie[triePos]) {
                        return prefixIndex;
                    }
                    boolean scanComplete = nextTriePos == trieLimit;
                    if (nextPos == limit) {
                        segment = segment.next;
                        nextPos = segment.pos;
                        limit = segment.limit;
                        data = segment.data;
                        // Segments form a ring, so coming back to head means the buffer is spent.
                        // An unfinished scan counts as truncated; a finished one continues with
                        // segment null.
                        if (segment == head) {
                            if (!scanComplete) {
                                break navigate;
                            }
                            segment = null;
                        }
                    }
                    if (scanComplete) {
                        nextStep = trie[nextTriePos];
                        break;
                    }
                    pos = nextPos;
                    triePos = nextTriePos;
                }
            } else {
                nextPos = pos + 1;
                int b = data[pos] & 0xff;
                // A select node with n choices lists n byte values followed by n next steps. With
                // n 2 at triePos 4, a byte equal to trie[5] takes its step from trie[7].
                int selectLimit = triePos + scanOrSelect;
                while (true) {
                    if (triePos == selectLimit) {
                        return prefixIndex;
                    }
                    if (b == trie[triePos]) {
                        nextStep = trie[triePos + scanOrSelect];
                        if (nextPos == limit) {
                            segment = segment.next;
                            nextPos = segment.pos;
                            limit = segment.limit;
                            data = segment.data;
                            if (segment == head) {
                                segment = null;
                            }
                        }
                        break;
                    }
                    triePos++;
                }
            }
            // A non-negative step is a final option index; a negative one is the negated trie
            // position of the next node.
            if (nextStep >= 0) {
                return nextStep;
            }
            triePos = -nextStep;
            pos = nextPos;
        }
        if (z) {
            return -2;
        }
        return prefixIndex;
    }

    public static final String readUtf8Line(Buffer buffer, long j) {
        // If the byte before index j is 13, a carriage return, reads j-1 bytes and skips two. For
        // the bytes a, b, CR, LF with j 3, this returns ab. Otherwise reads j bytes and skips the
        // byte at j.
        if (j <= 0 || buffer.getByte(j - 1) != 13) {
            String utf8 = buffer.readString(j, Charsets.CHARSET);
            buffer.skip(1L);
            return utf8;
        }
        String utf82 = buffer.readString(j - 1, Charsets.CHARSET);
        buffer.skip(2L);
        return utf82;
    }
}
