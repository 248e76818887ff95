/*
 * Value object pairing a channel list with an optional EPG URL, with equality, hashing and
 * toString based on both fields.
 */
package unnamed;

import java.util.ArrayList;

public final class M3uResult {
    public final ArrayList channels;
    public final String epgUrl;

    public M3uResult(String epgUrl, ArrayList channels) {
        this.channels = channels;
        this.epgUrl = epgUrl;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof M3uResult)) return false;
        M3uResult other2 = (M3uResult) other;
        if (!StringUtils.areEqual(this.channels, other2.channels)) {
            return false;
        }
        if (!StringUtils.areEqual(this.epgUrl, other2.epgUrl)) return false;
        else return true;
    }

    @Override
    public final int hashCode() {
        // channels is dereferenced directly, so hashing needs a non-null list, while a null epgUrl
        // adds 0. The result is 31 times the channels hash plus the epgUrl hash.
        int result = channels.hashCode() * 31;
        return result + (epgUrl == null ? 0 : epgUrl.hashCode());
    }

    @Override
    public final String toString() {
        return new StringBuilder("M3uResult(channels=").append(channels).append(", epgUrl=").append(epgUrl).append(")").toString();
    }
}
