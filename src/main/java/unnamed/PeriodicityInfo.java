/*
 * Two instances are equal only when both intervals match and the other object's class is exactly
 * PeriodicityInfo. hashCode mixes the same two fields, so equal instances hash equally.
 */
package unnamed;

/**
 * Holds a work's repeat interval and its flex interval, in milliseconds.
 */
public final class PeriodicityInfo {
    public final long repeatIntervalMillis;
    public final long flexIntervalMillis;

    public PeriodicityInfo(final long repeatIntervalMillis, final long flexIntervalMillis) {
        this.repeatIntervalMillis = repeatIntervalMillis;
        this.flexIntervalMillis = flexIntervalMillis;
    }

    @Override
    public final boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null && PeriodicityInfo.class.equals(obj.getClass())) {
            final PeriodicityInfo other = (PeriodicityInfo) obj;
            return other.repeatIntervalMillis == repeatIntervalMillis && other.flexIntervalMillis == flexIntervalMillis;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        int result = Long.hashCode(repeatIntervalMillis);
        // Example: for repeat 900000 and flex 300000, Long.hashCode returns the values unchanged,
        // so the hash is 31*900000 + 300000 = 28200000.
        result = 31 * result + Long.hashCode(flexIntervalMillis);
        return result;
    }

    @Override
    public final String toString() {
        return "PeriodicityInfo{repeatIntervalMillis=" + repeatIntervalMillis + ", flexIntervalMillis=" + flexIntervalMillis + '}';
    }
}
