/*
 * Keeps non-overlapping ranges, each tied to a value, in a TreeMap keyed by lower bound. setRange
 * first trims or splits neighbours that overlap the new range, then drops entries starting inside
 * it and stores the new one. findEntry returns the entry whose range holds a point. equals and
 * hashCode compare the map views, not the tree.
 */
package unnamed;

import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;

/**
 * Maps non-overlapping {@link Range}s to values, keyed by their lower bound.
 * Setting a range trims or splits any existing entries it overlaps.
 */
public final class RangeMap {

    /**
     * Lower bound mapped to a RangeValue holding the full range and its value.
     */
    public final TreeMap ranges = new TreeMap<>();

    public final Map asMap() {
        return new RangeView(this, this.ranges.values());
    }

    public final void putRange(Bound lower, Bound upper, Object value) {
        this.ranges.put(lower, new RangeValue(new Range(lower, upper), value));
    }

    public final Entry findEntry(Long l) {
        // Only the entry with the greatest lower bound at or below the probe can contain the
        // point; its bounds are then checked.
        Entry floorEntry = this.ranges.floorEntry(new BoundProbe(l));
        if (floorEntry != null) {
            Range range = ((RangeValue) floorEntry.getValue()).range;
            range.getClass();
            if (range.lowerBound.isBelow(l) && !range.upperBound.isBelow(l)) {
                return (Entry) floorEntry.getValue();
            }
        }
        return null;
    }

    public final void setRange(Range range, Object value) {
        // An empty range changes nothing; a null value then throws NullPointerException on the
        // next line.
        if (range.lowerBound.equals(range.upperBound)) {
            return;
        }
        value.getClass();
        if (!range.lowerBound.equals(range.upperBound)) {
            Entry lowerEntry = this.ranges.lowerEntry(range.lowerBound);
            if (lowerEntry != null) {
                RangeValue rangeValue = (RangeValue) lowerEntry.getValue();
                if (rangeValue.range.upperBound.compareTo(range.lowerBound) > 0) {
                    Range range2 = rangeValue.range;
                    if (range2.upperBound.compareTo(range.upperBound) > 0) {
                        // Example: with 0 to 10 mapped to A, setting 3 to 5 as B puts 5 to 10 as A
                        // here and 0 to 3 as A below, then stores 3 to 5 as B between them.
                        putRange(range.upperBound, rangeValue.range.upperBound, ((RangeValue) lowerEntry.getValue()).value);
                    }
                    putRange(range2.lowerBound, range.lowerBound, ((RangeValue) lowerEntry.getValue()).value);
                }
            }
            Entry lowerEntry2 = this.ranges.lowerEntry(range.upperBound);
            if (lowerEntry2 != null) {
                RangeValue rangeValue2 = (RangeValue) lowerEntry2.getValue();
                if (rangeValue2.range.upperBound.compareTo(range.upperBound) > 0) {
                    // An entry starting before the new upper bound that runs past it keeps its
                    // tail, re-keyed at the new upper bound.
                    putRange(range.upperBound, rangeValue2.range.upperBound, ((RangeValue) lowerEntry2.getValue()).value);
                }
            }
            // Removes entries whose lower bound lies from the new lower bound up to, but not
            // including, the upper bound, so tails re-keyed at the upper bound survive.
            this.ranges.subMap(range.lowerBound, range.upperBound).clear();
        }
        this.ranges.put(range.lowerBound, new RangeValue(range, value));
    }

    public final boolean equals(Object obj) {
        if (obj instanceof RangeMap) {
            return asMap().equals(((RangeMap) ((RangeMap) obj)).asMap());
        }
        return false;
    }

    public final int hashCode() {
        return asMap().hashCode();
    }

    public final String toString() {
        return this.ranges.values().toString();
    }
}
