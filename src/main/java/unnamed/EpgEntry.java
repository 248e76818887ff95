/*
 * Immutable value type for one program-guide entry: a time span on a channel, its text, and
 * optional XMLTV details. Both shorter constructors hand off to the full seventeen-argument one.
 * The short form fills every detail with null and sets flagsBits to 0; the masked form resets
 * chosen arguments to their defaults first. copy builds a new entry that takes every field from
 * the source except title, description and iconUrl, which the caller may replace. equals and
 * hashCode both walk all seventeen fields, so any new field has to be added to both.
 */
package unnamed;

public final class EpgEntry {
    public final long id;
    public final long sourcePlaylistId;
    public final String channelEpgId;
    public final long start;
    public final long end;
    public final String title;
    public final String description;
    public final String iconUrl;
    public final String categories;
    /**
     * Boxed so an absent year can be null; the short constructor and mask bit 512 both leave it
     * null.
     */
    public final Integer year;
    public final String episodeNum;
    public final String rating;
    public final String starRating;
    public final String director;
    public final String actors;
    public final String country;
    /**
     * Plain int whose default is 0; the short constructor and mask bit 65536 both set it to 0.
     */
    public final int flagsBits;

    /**
     * Stores each argument exactly as given with no checks, so null strings and a start later than
     * end are accepted.
     */
    public EpgEntry(long id, long sourcePlaylistId, String channelEpgId, long start, long end,
            String title, String description, String iconUrl, String categories, Integer year,
            String episodeNum, String rating, String starRating, String director,
            String actors, String country, int flagsBits) {
        this.id = id;
        this.sourcePlaylistId = sourcePlaylistId;
        this.channelEpgId = channelEpgId;
        this.start = start;
        this.end = end;
        this.title = title;
        this.description = description;
        this.iconUrl = iconUrl;
        this.categories = categories;
        this.year = year;
        this.episodeNum = episodeNum;
        this.rating = rating;
        this.starRating = starRating;
        this.director = director;
        this.actors = actors;
        this.country = country;
        this.flagsBits = flagsBits;
    }

    // Entry without the XMLTV details (icon, categories, year, ...): they stay null, flagsBits 0.
    public EpgEntry(long id, long sourcePlaylistId, String channelEpgId, long start, long end, String title, String description) { this(id, sourcePlaylistId, channelEpgId, start, end, title, description, null, null, null, null, null, null, null, null, null, 0); }

    // Each set bit in mask replaces the matching argument with its default (0 or null).
    public EpgEntry(long id, long sourcePlaylistId, String channelEpgId, long start, long end,
            String title, String description, String iconUrl, String categories, Integer year,
            String episodeNum, String rating, String starRating, String director,
            String actors, String country, int flagsBits, int mask) {
        // Bit 1 zeroes id, and bits 128 through 65536 reset iconUrl through flagsBits in
        // declaration order. sourcePlaylistId through description pass through whatever the mask
        // holds. For example, mask 129 (1 + 128) gives id 0 and a null iconUrl but keeps
        // categories and every later value.
        this((mask & 1) != 0 ? 0L : id,
             sourcePlaylistId, channelEpgId, start, end, title, description,
             (mask & 128) != 0 ? null : iconUrl,
             (mask & 256) != 0 ? null : categories,
             (mask & 512) != 0 ? null : year,
             (mask & 1024) != 0 ? null : episodeNum,
             (mask & 2048) != 0 ? null : rating,
             (mask & 4096) != 0 ? null : starRating,
             (mask & 8192) != 0 ? null : director,
             (mask & 16384) != 0 ? null : actors,
             (mask & 32768) != 0 ? null : country,
             (mask & 65536) != 0 ? 0 : flagsBits);
    }

    // Copies the entry; title, description and iconUrl are kept from the source when their mask bit is set.
    public static EpgEntry copy(EpgEntry e, String title, String description, String iconUrl, int mask) {
        long newId = e.id;
        long newSourcePlaylistId = e.sourcePlaylistId;
        String newChannelEpgId = e.channelEpgId;
        long newStart = e.start;
        long newEnd = e.end;
        // With mask 0 all three passed values replace the originals. With mask 224 (32 + 64 + 128)
        // the result matches the source field for field and so compares equal to it.
        String newTitle = (mask & 32) != 0 ? e.title : title;
        String newDescription = (mask & 64) != 0 ? e.description : description;
        String newIconUrl = (mask & 128) != 0 ? e.iconUrl : iconUrl;
        // The remaining fields come from e unchanged, so the copy can differ from e only in the
        // three chosen fields.
        String newCategories = e.categories;
        Integer newYear = e.year;
        String newEpisodeNum = e.episodeNum;
        String newRating = e.rating;
        String newStarRating = e.starRating;
        String newDirector = e.director;
        String newActors = e.actors;
        String newCountry = e.country;
        int newFlagsBits = e.flagsBits;
        return new EpgEntry(newId, newSourcePlaylistId, newChannelEpgId, newStart, newEnd, newTitle,
                newDescription, newIconUrl, newCategories, newYear, newEpisodeNum, newRating,
                newStarRating, newDirector, newActors, newCountry, newFlagsBits);
    }

    public final long getId() { return id; }
    public final String getTitle() { return title; }
    public final long getSourcePlaylistId() { return sourcePlaylistId; }
    public final long getStart() { return start; }
    public final String getIconUrl() { return iconUrl; }
    public final long getEnd() { return end; }
    public final String getCategories() { return categories; }
    public final String getEpisodeNum() { return episodeNum; }
    public final String getChannelEpgId() { return channelEpgId; }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof EpgEntry)) return false;
        EpgEntry entry = (EpgEntry) other;
        // Primitive fields compare with !=, reference fields go through StringUtils.equal, and the
        // first mismatch returns false, so all seventeen must match.
        if (this.id != entry.id) return false;
        if (this.sourcePlaylistId != entry.sourcePlaylistId) return false;
        if (!StringUtils.equal(this.channelEpgId, entry.channelEpgId)) return false;
        if (this.start != entry.start) return false;
        if (this.end != entry.end) return false;
        if (!StringUtils.equal(this.title, entry.title)) return false;
        if (!StringUtils.equal(this.description, entry.description)) return false;
        if (!StringUtils.equal(this.iconUrl, entry.iconUrl)) return false;
        if (!StringUtils.equal(this.categories, entry.categories)) return false;
        if (!StringUtils.equal(this.year, entry.year)) return false;
        if (!StringUtils.equal(this.episodeNum, entry.episodeNum)) return false;
        if (!StringUtils.equal(this.rating, entry.rating)) return false;
        if (!StringUtils.equal(this.starRating, entry.starRating)) return false;
        if (!StringUtils.equal(this.director, entry.director)) return false;
        if (!StringUtils.equal(this.actors, entry.actors)) return false;
        if (!StringUtils.equal(this.country, entry.country)) return false;
        return this.flagsBits == entry.flagsBits;
    }

    @Override
    public final int hashCode() {
        // Folds fields in the same declaration order that equals checks them, using multiplier 31
        // at each step.
        int h = Long.hashCode(id) * 31;
        h = LogUtils.hashIntString(HashUtils.combine(sourcePlaylistId, h, 31), 31, channelEpgId);
        h = HashUtils.combine(start, h, 31);
        h = LogUtils.hashIntString(HashUtils.combine(end, h, 31), 31, title);
        // From description onward, each field adds its hashCode (or 0 when null) and the sum is
        // then multiplied by 31; int overflow just wraps.
        h = (h + (description == null ? 0 : description.hashCode())) * 31;
        h = (h + (iconUrl == null ? 0 : iconUrl.hashCode())) * 31;
        h = (h + (categories == null ? 0 : categories.hashCode())) * 31;
        h = (h + (year == null ? 0 : year.hashCode())) * 31;
        h = (h + (episodeNum == null ? 0 : episodeNum.hashCode())) * 31;
        h = (h + (rating == null ? 0 : rating.hashCode())) * 31;
        h = (h + (starRating == null ? 0 : starRating.hashCode())) * 31;
        h = (h + (director == null ? 0 : director.hashCode())) * 31;
        h = (h + (actors == null ? 0 : actors.hashCode())) * 31;
        h = (h + (country == null ? 0 : country.hashCode())) * 31;
        // flagsBits is added last, with no multiply after it.
        return Integer.hashCode(flagsBits) + h;
    }

    @Override
    public final String toString() {
        // Lists every field as name=value in declaration order inside "EpgEntry(", ending with
        // flagsBits; StringBuilder.append writes a null value as the text null.
        return LogUtils.appendIntAndString(
                new StringBuilder("EpgEntry(id=").append(id)
                        .append(", sourcePlaylistId=").append(sourcePlaylistId)
                        .append(", channelEpgId=").append(channelEpgId)
                        .append(", start=").append(start)
                        .append(", end=").append(end)
                        .append(", title=").append(title)
                        .append(", description=").append(description)
                        .append(", iconUrl=").append(iconUrl)
                        .append(", categories=").append(categories)
                        .append(", year=").append(year)
                        .append(", episodeNum=").append(episodeNum)
                        .append(", rating=").append(rating)
                        .append(", starRating=").append(starRating)
                        .append(", director=").append(director)
                        .append(", actors=").append(actors)
                        .append(", country=").append(country)
                        .append(", flagsBits="),
                flagsBits,
                ")");
    }
}
