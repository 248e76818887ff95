/*
 * Immutable value that pairs a title and a full candidate string with two long numbers, with value
 * equality and hashing over all four fields.
 */
package unnamed;

public final class TimeCandidate {
    public final String title;
    public final long deltaSec;
    public final long sourcePl;
    public final String candFull;

    public TimeCandidate(final String title, final String candFull, final long deltaSec, final long sourcePl) {
        this.title = title;
        this.deltaSec = deltaSec;
        this.sourcePl = sourcePl;
        this.candFull = candFull;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TimeCandidate)) {
            return false;
        }
        final TimeCandidate timeCandidate = (TimeCandidate)o;
        // All four fields take part, so two candidates that differ only in sourcePl are not equal.
        return StringUtils.areEqual(this.title, timeCandidate.title) && this.deltaSec == timeCandidate.deltaSec && this.sourcePl == timeCandidate.sourcePl && StringUtils.areEqual(this.candFull, timeCandidate.candFull);
    }

    @Override
    public final int hashCode() {
        // Calls hashCode on title and candFull directly, so both must be non-null here; deltaSec
        // and sourcePl are folded into the chain started from the title's hash.
        return this.candFull.hashCode() + HashUtils.mixLong(this.sourcePl, HashUtils.mixLong(this.deltaSec, this.title.hashCode() * 31, 31), 31);
    }

    @Override
    public final String toString() {
        return Strings.appendTwo(new StringBuilder("TimeCand(title=").append(this.title).append(", deltaSec=").append(this.deltaSec)
                .append(", sourcePl=").append(this.sourcePl).append(", candFull="), this.candFull, ")");
    }
}
