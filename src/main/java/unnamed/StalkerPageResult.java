/*
 * One page of channel results together with the total page count, with equals, hashCode and
 * toString over both fields.
 */
package unnamed;

import java.util.List;

public final class StalkerPageResult {
    public final List channels;
    public final int totalPages;

    public StalkerPageResult(List list, int i) {
        this.channels = list;
        this.totalPages = i;
    }

    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof StalkerPageResult)) {
            return false;
        }
        StalkerPageResult stalkerPageResult = (StalkerPageResult) o;
        // channels is compared null-tolerantly, but hashCode calls channels.hashCode() directly
        // and therefore needs a non-null list.
        if (!StringUtils.areEqual(this.channels, stalkerPageResult.channels)) {
            return false;
        }
        return this.totalPages == stalkerPageResult.totalPages;
    }

    public final int hashCode() {
        // Example: an empty list (hash 1) with totalPages 3 gives 1 * 31 + 3 = 34.
        return Integer.hashCode(this.totalPages) + (this.channels.hashCode() * 31);
    }

    public final String toString() {
        return "StalkerPageResult(channels=" + this.channels + ", totalPages=" + this.totalPages + ")";
    }
}
