/*
 * Ascending run of chars from first to last with step 1, which hands out a fresh CharRangeIterator
 * for each iteration.
 */
package unnamed;

import java.util.Iterator;

public abstract class CharProgression implements Iterable, kotlin.jvm.internal.markers.KMappedMarker {
    public final char first;
    public final char last;
    public final int step;

    public CharProgression(char c, char c2) {
        this.first = c;
        // The last element is normalised by the Kotlin progression helper; with step 1 it returns
        // c2 unchanged.
        this.last = (char) kotlin.internal.ProgressionUtilKt.getProgressionLastElement(c, c2, 1);
        this.step = 1;
    }

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        return new CharRangeIterator(this.first, this.last, this.step);
    }
}
