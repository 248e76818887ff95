/*
 * An immutable search hit: a channel with an optional subtitle, time text, EPG entry and tag, plus
 * a category. equals compares all six fields. hashCode combines the same fields in the same order,
 * so results that are equal also hash equally.
 */
package unnamed;

public final class SearchResult {
    public final Channel channel;
    public final String subtitle;
    public final String timeInfo;
    public final EpgEntry epgEntry;
    public final String tag;
    public final SearchCategory category;

    public SearchResult(Channel channel, String subtitle, String timeInfo, EpgEntry epgEntry, String tag, SearchCategory category) {
        this.channel = channel;
        this.subtitle = subtitle;
        this.timeInfo = timeInfo;
        this.epgEntry = epgEntry;
        this.tag = tag;
        this.category = category;
    }

    public final SearchCategory getCategory() { return this.category; }
    
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SearchResult)) return false;
        SearchResult sr = (SearchResult) other;
        if (!StringUtils.areEqual(this.channel, sr.channel)) return false;
        if (!StringUtils.areEqual(this.subtitle, sr.subtitle)) return false;
        if (!StringUtils.areEqual(this.timeInfo, sr.timeInfo)) return false;
        if (!StringUtils.areEqual(this.epgEntry, sr.epgEntry)) return false;
        if (!StringUtils.areEqual(this.tag, sr.tag)) return false;
        // The category is compared by reference, so equal results must hold the same category
        // instance.
        return this.category == sr.category;
    }

    @Override
    public final int hashCode() {
        // channel and category are dereferenced directly and must be non-null. The remaining
        // fields are each added to the running value, which is then multiplied by 31.
        int result = LogUtils.hashCombine(this.channel.hashCode() * 31, 31, this.subtitle);
        String timeInfo = this.timeInfo;
        // A null timeInfo, epgEntry or tag contributes 0; for example, a null tag makes that step
        // (result + 0) * 31.
        int timeInfoHash = timeInfo == null ? 0 : timeInfo.hashCode();
        EpgEntry epgEntry = this.epgEntry;
        int epgEntryHash = epgEntry == null ? 0 : epgEntry.hashCode();
        result = (result + timeInfoHash) * 31;
        result = (result + epgEntryHash) * 31;
        String tag = this.tag;
        return ((result + (tag == null ? 0 : tag.hashCode())) * 31) + this.category.hashCode();
    }

    @Override
    public final String toString() {
        return "SearchResult(channel=" + this.channel + ", subtitle=" + this.subtitle + ", timeInfo=" + this.timeInfo + ", epgEntry=" + this.epgEntry + ", tag=" + this.tag + ", category=" + this.category + ")";
    }
}
