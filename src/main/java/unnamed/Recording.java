/*
 * Immutable value record for one recording: source channel, file location and size, times, EPG
 * metadata, thumbnail, playback-resume state and recording profile. equals, hashCode and toString
 * all cover the same thirty fields in declaration order. Two instances are therefore equal only
 * when every field matches, id and playback fields included. A second constructor builds a fresh
 * entry with id 0 and empty playback state.
 */
package unnamed;

public final class Recording {

    /**
     * Is 0 when built by the short constructor. Since equals compares it, such an entry never
     * equals one carrying a different id.
     */
    public final long id;
    public final String title;
    public final String channelName;
    public final long channelId;
    public final String logoUrl;
    public final String plot;
    public final String filePath;
    public final String storageType;
    /**
     * startTimeMs, endTimeMs and durationMs are stored independently; nothing here derives the
     * duration from the two times.
     */
    public final long startTimeMs;
    public final long endTimeMs;
    public final long durationMs;
    public final long fileSizeBytes;
    /**
     * Null when built by the short constructor; hashCode maps null to 0.
     */
    public final String customName;
    /**
     * lastPlayedMs, savedPositionMs and totalDurationMs all start at 0 through the short
     * constructor.
     */
    public final long lastPlayedMs;
    public final long savedPositionMs;
    public final long totalDurationMs;
    public final long createdAt;
    /**
     * The EPG times are kept apart from startTimeMs and endTimeMs and take part in equality like
     * every other field.
     */
    public final long epgStartMs;
    public final long epgEndMs;
    public final String epgIconUrl;
    public final String epgCategory;
    /**
     * Boxed, so a missing year can be null; hashCode then adds 0 for it.
     */
    public final Integer epgYear;
    public final String epgEpisodeNum;
    public final String epgRating;
    public final String epgStarRating;
    public final String epgDirector;
    public final String epgActors;
    public final String epgCountry;
    public final String thumbnailPath;
    /**
     * Has its own getter and is the final term of hashCode.
     */
    public final long recordedByProfileId;

    /**
     * Stores every argument unchanged, with no range or null checks, so keeping times, duration
     * and size consistent is up to the caller.
     */
    public Recording(long id, String title, String channelName, long channelId, String logoUrl, String plot, String filePath, String storageType, long startTimeMs, long endTimeMs, long durationMs, long fileSizeBytes, String customName, long lastPlayedMs, long savedPositionMs, long totalDurationMs, long createdAt, long epgStartMs, long epgEndMs, String epgIconUrl, String epgCategory, Integer epgYear, String epgEpisodeNum, String epgRating, String epgStarRating, String epgDirector, String epgActors, String epgCountry, String thumbnailPath, long recordedByProfileId) {
        this.id = id;
        this.title = title;
        this.channelName = channelName;
        this.channelId = channelId;
        this.logoUrl = logoUrl;
        this.plot = plot;
        this.filePath = filePath;
        this.storageType = storageType;
        this.startTimeMs = startTimeMs;
        this.endTimeMs = endTimeMs;
        this.durationMs = durationMs;
        this.fileSizeBytes = fileSizeBytes;
        this.customName = customName;
        this.lastPlayedMs = lastPlayedMs;
        this.savedPositionMs = savedPositionMs;
        this.totalDurationMs = totalDurationMs;
        this.createdAt = createdAt;
        this.epgStartMs = epgStartMs;
        this.epgEndMs = epgEndMs;
        this.epgIconUrl = epgIconUrl;
        this.epgCategory = epgCategory;
        this.epgYear = epgYear;
        this.epgEpisodeNum = epgEpisodeNum;
        this.epgRating = epgRating;
        this.epgStarRating = epgStarRating;
        this.epgDirector = epgDirector;
        this.epgActors = epgActors;
        this.epgCountry = epgCountry;
        this.thumbnailPath = thumbnailPath;
        this.recordedByProfileId = recordedByProfileId;
    }

    /**
     * Delegates with id 0, customName null, and lastPlayedMs, savedPositionMs and totalDurationMs
     * 0. The other twenty-five arguments keep their order.
     */
    public Recording(String title, String channelName, long channelId, String logoUrl, String plot, String filePath, String storageType, long startTimeMs, long endTimeMs, long durationMs, long fileSizeBytes, long createdAt, long epgStartMs, long epgEndMs, String epgIconUrl, String epgCategory, Integer epgYear, String epgEpisodeNum, String epgRating, String epgStarRating, String epgDirector, String epgActors, String epgCountry, String thumbnailPath, long recordedByProfileId) {
        this(0L, title, channelName, channelId, logoUrl, plot, filePath, storageType, startTimeMs, endTimeMs, durationMs, fileSizeBytes, null, 0L, 0L, 0L, createdAt, epgStartMs, epgEndMs, epgIconUrl, epgCategory, epgYear, epgEpisodeNum, epgRating, epgStarRating, epgDirector, epgActors, epgCountry, thumbnailPath, recordedByProfileId);
    }

    /**
     * Getters exist for only six fields; all fields are public final and can also be read
     * directly.
     */
    public final long getChannelId() {
        return this.channelId;
    }

    public final long getRecordedByProfileId() {
        return this.recordedByProfileId;
    }

    public final long getDurationMs() {
        return this.durationMs;
    }

    public final String getChannelName() {
        return this.channelName;
    }

    public final long getFileSizeBytes() {
        return this.fileSizeBytes;
    }

    public final long getCreatedAt() {
        return this.createdAt;
    }

    @Override
    public final boolean equals(Object other) {
        // Identity is checked first; then anything that is not a Recording, null included, gives
        // false.
        if (this == other) {
            return true;
        }
        if (!(other instanceof Recording)) {
            return false;
        }
        Recording recording = (Recording) other;
        // Long fields compare with ==, and object fields go through StringUtils.areEqual, in
        // declaration order; && stops at the first mismatch. A new field has to appear here, in
        // hashCode and in toString to keep the three consistent.
        return this.id == recording.id && StringUtils.areEqual(this.title, recording.title) && StringUtils.areEqual(this.channelName, recording.channelName) && this.channelId == recording.channelId && StringUtils.areEqual(this.logoUrl, recording.logoUrl) && StringUtils.areEqual(this.plot, recording.plot) && StringUtils.areEqual(this.filePath, recording.filePath) && StringUtils.areEqual(this.storageType, recording.storageType) && this.startTimeMs == recording.startTimeMs && this.endTimeMs == recording.endTimeMs && this.durationMs == recording.durationMs && this.fileSizeBytes == recording.fileSizeBytes && StringUtils.areEqual(this.customName, recording.customName) && this.lastPlayedMs == recording.lastPlayedMs && this.savedPositionMs == recording.savedPositionMs && this.totalDurationMs == recording.totalDurationMs && this.createdAt == recording.createdAt && this.epgStartMs == recording.epgStartMs && this.epgEndMs == recording.epgEndMs && StringUtils.areEqual(this.epgIconUrl, recording.epgIconUrl) && StringUtils.areEqual(this.epgCategory, recording.epgCategory) && StringUtils.areEqual(this.epgYear, recording.epgYear) && StringUtils.areEqual(this.epgEpisodeNum, recording.epgEpisodeNum) && StringUtils.areEqual(this.epgRating, recording.epgRating) && StringUtils.areEqual(this.epgStarRating, recording.epgStarRating) && StringUtils.areEqual(this.epgDirector, recording.epgDirector) && StringUtils.areEqual(this.epgActors, recording.epgActors) && StringUtils.areEqual(this.epgCountry, recording.epgCountry) && StringUtils.areEqual(this.thumbnailPath, recording.thumbnailPath) && this.recordedByProfileId == recording.recordedByProfileId;
    }

    @Override
    public final int hashCode() {
        // Starts from the id's Long.hashCode times 31 and carries a running value through every
        // field. Each HashUtils call takes the running value, the multiplier 31 and the next
        // field. Inline steps do the same for nullable fields.
        int nameHash = HashUtils.mixString(HashUtils.mixString(Long.hashCode(this.id) * 31, 31, this.title), 31, this.channelName);
        int channelHash = HashUtils.mixLong(this.channelId, nameHash, 31);
        String logoUrl = this.logoUrl;
        // A null field adds 0 before the multiplication. Example: channelHash 5 with a null
        // logoUrl gives 5 * 31 = 155. int overflow simply wraps.
        int hashCode = (channelHash + (logoUrl == null ? 0 : logoUrl.hashCode())) * 31;
        String plot = this.plot;
        // plot is added inline and multiplied by 31; then filePath and storageType go through
        // mixString before the long time fields.
        int fileHash = HashUtils.mixString(HashUtils.mixString((hashCode + (plot == null ? 0 : plot.hashCode())) * 31, 31, this.filePath), 31, this.storageType);
        int hash = HashUtils.mixLong(this.startTimeMs, fileHash, 31);
        hash = HashUtils.mixLong(this.endTimeMs, hash, 31);
        hash = HashUtils.mixLong(this.durationMs, hash, 31);
        hash = HashUtils.mixLong(this.fileSizeBytes, hash, 31);
        String customName = this.customName;
        hash = (hash + (customName == null ? 0 : customName.hashCode())) * 31;
        hash = HashUtils.mixLong(this.lastPlayedMs, hash, 31);
        hash = HashUtils.mixLong(this.savedPositionMs, hash, 31);
        hash = HashUtils.mixLong(this.totalDurationMs, hash, 31);
        hash = HashUtils.mixLong(this.createdAt, hash, 31);
        hash = HashUtils.mixLong(this.epgStartMs, hash, 31);
        hash = HashUtils.mixLong(this.epgEndMs, hash, 31);
        String epgIconUrl = this.epgIconUrl;
        hash = (hash + (epgIconUrl == null ? 0 : epgIconUrl.hashCode())) * 31;
        String epgCategory = this.epgCategory;
        hash = (hash + (epgCategory == null ? 0 : epgCategory.hashCode())) * 31;
        Integer epgYear = this.epgYear;
        hash = (hash + (epgYear == null ? 0 : epgYear.hashCode())) * 31;
        String epgEpisodeNum = this.epgEpisodeNum;
        hash = (hash + (epgEpisodeNum == null ? 0 : epgEpisodeNum.hashCode())) * 31;
        String epgRating = this.epgRating;
        hash = (hash + (epgRating == null ? 0 : epgRating.hashCode())) * 31;
        String epgStarRating = this.epgStarRating;
        hash = (hash + (epgStarRating == null ? 0 : epgStarRating.hashCode())) * 31;
        String epgDirector = this.epgDirector;
        hash = (hash + (epgDirector == null ? 0 : epgDirector.hashCode())) * 31;
        String epgActors = this.epgActors;
        hash = (hash + (epgActors == null ? 0 : epgActors.hashCode())) * 31;
        String epgCountry = this.epgCountry;
        hash = (hash + (epgCountry == null ? 0 : epgCountry.hashCode())) * 31;
        String thumbnailPath = this.thumbnailPath;
        hash = (hash + (thumbnailPath != null ? thumbnailPath.hashCode() : 0)) * 31;
        // The last field is added without another multiplication by 31.
        return Long.hashCode(this.recordedByProfileId) + hash;
    }

    @Override
    public final String toString() {
        // Null strings print as "null" through StringBuilder.append. The final helper receives the
        // builder ending in ", recordedByProfileId=", the profile id and the closing parenthesis.
        return Strings.appendLongAndString(new StringBuilder("Recording(id=").append(this.id).append(", title=").append(this.title)
                .append(", channelName=").append(this.channelName).append(", channelId=").append(this.channelId)
                .append(", logoUrl=").append(this.logoUrl).append(", plot=").append(this.plot)
                .append(", filePath=").append(this.filePath).append(", storageType=").append(this.storageType)
                .append(", startTimeMs=").append(this.startTimeMs).append(", endTimeMs=").append(this.endTimeMs)
                .append(", durationMs=").append(this.durationMs).append(", fileSizeBytes=").append(this.fileSizeBytes)
                .append(", customName=").append(this.customName).append(", lastPlayedMs=").append(this.lastPlayedMs)
                .append(", savedPositionMs=").append(this.savedPositionMs).append(", totalDurationMs=").append(this.totalDurationMs)
                .append(", createdAt=").append(this.createdAt).append(", epgStartMs=").append(this.epgStartMs)
                .append(", epgEndMs=").append(this.epgEndMs).append(", epgIconUrl=").append(this.epgIconUrl)
                .append(", epgCategory=").append(this.epgCategory).append(", epgYear=").append(this.epgYear)
                .append(", epgEpisodeNum=").append(this.epgEpisodeNum).append(", epgRating=").append(this.epgRating)
                .append(", epgStarRating=").append(this.epgStarRating).append(", epgDirector=").append(this.epgDirector)
                .append(", epgActors=").append(this.epgActors).append(", epgCountry=").append(this.epgCountry)
                .append(", thumbnailPath=").append(this.thumbnailPath)
                .append(", recordedByProfileId="), this.recordedByProfileId, ")");
    }
}
