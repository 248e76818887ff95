/*
 * Iterates the lines of a BufferedReader held as a MultiIterable's source, reading one line ahead.
 * hasNext fills pendingLine and next hands it out and clears it, so repeated hasNext calls read
 * nothing extra. next throws NoSuchElementException at end of stream.
 */
package unnamed;

import java.io.BufferedReader;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class LineIterator implements Iterator, kotlin.jvm.internal.markers.KMappedMarker {
    public boolean exhausted;
    public String pendingLine;
    public final MultiIterable reader;

    public LineIterator(MultiIterable r) {
        reader = r;
    }

    @Override
    public final boolean hasNext() {
        try {
            // exhausted is set once readLine returns null, so the stream is not read again after
            // its end.
            if (pendingLine == null && !exhausted) {
                // A source that is not a BufferedReader fails this cast with ClassCastException.
                String line = ((BufferedReader) reader.source).readLine();
                if ((pendingLine = line) == null) {
                    exhausted = true;
                }
            }
            boolean isPresent = pendingLine != null;
            return isPresent;
        } catch (Throwable thrown) {
            // Checked exceptions such as IOException from readLine leave unwrapped, even though
            // hasNext declares none.
            throw rethrow(thrown);
        }
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            NoSuchElementException thrown = new NoSuchElementException();
			throw thrown;
        }
        String line = pendingLine;
        pendingLine = null;
        return line;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    // Rethrows checked exceptions such as IOException unwrapped
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
