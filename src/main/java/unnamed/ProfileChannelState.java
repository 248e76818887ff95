/*
 * Per-profile settings and playback record for one channel. It holds favorite and hidden flags, a
 * custom name, logo URL and EPG id, the chosen audio and video tracks, and last-played time, saved
 * position and total duration in milliseconds. All fields are final, so a change means building a
 * new instance, for example through copy$default. The two-argument constructor starts every
 * optional field empty. equals, hashCode and toString each cover all twelve fields, so in hashed
 * collections a record is keyed by its whole content, not only by profile and channel.
 */
package unnamed;

public final class ProfileChannelState {
    public final String customEpgId;
    public final String customLogoUrl;
    public final String customName;
    /**
     * copy$default never changes profileId or channelId, so a copy always belongs to the same
     * profile and channel.
     */
    public final long channelId;
    /**
     * The three time fields are plain longs in milliseconds; the two-argument constructor starts
     * them at 0.
     */
    public final long lastPlayedMs;
    public final long profileId;
    /**
     * The five string fields may be null, and equals and hashCode both accept null.
     */
    public final String selectedAudioTrack;
    public final String selectedVideoTrack;
    public final boolean isFavorite;
    public final boolean isHidden;
    public final long savedPositionMs;
    public final long totalDurationMs;

    public ProfileChannelState(long profileId, long channelId, boolean isFavorite, boolean isHidden, long lastPlayedMs, long savedPositionMs, long totalDurationMs, String customName, String selectedAudioTrack, String selectedVideoTrack, String customLogoUrl, String customEpgId) {
        this.profileId = profileId;
        this.channelId = channelId;
        this.isFavorite = isFavorite;
        this.isHidden = isHidden;
        this.lastPlayedMs = lastPlayedMs;
        this.savedPositionMs = savedPositionMs;
        this.totalDurationMs = totalDurationMs;
        this.customName = customName;
        this.selectedAudioTrack = selectedAudioTrack;
        this.selectedVideoTrack = selectedVideoTrack;
        this.customLogoUrl = customLogoUrl;
        this.customEpgId = customEpgId;
    }

    /**
     * A fresh record: not favorite, not hidden, all three times 0 and all five strings null.
     */
    public ProfileChannelState(long profileId, long channelId) {
        this(profileId, channelId, false, false, 0L, 0L, 0L, null, null, null, null, null);
    }

    /**
     * Each set bit in mask keeps the existing field instead of the argument. A bit's position equals
     * the field's constructor parameter index: 4 (1 << 2) is isFavorite, 128 (1 << 7) is
     * customName, 1024 (1 << 10) is customLogoUrl and 2048 (1 << 11) is customEpgId. For example,
     * mask = 3200 (128 | 1024 | 2048) keeps the name, logo and EPG id and takes isFavorite from
     * the argument. isHidden has no bit, so the isHidden argument is always used and callers must
     * pass the current value to keep it.
     */
    public static ProfileChannelState copy$default(ProfileChannelState profileChannelState, boolean isFavorite, boolean isHidden, String customName, String customLogoUrl, String customEpgId, int mask) {
        String name;
        String logoUrl;
        String epgId;
        boolean favorite;
        if ((mask & 4) != 0) {
            favorite = profileChannelState.isFavorite;
        } else {
            favorite = isFavorite;
        }
        if ((mask & 128) != 0) {
            name = profileChannelState.customName;
        } else {
            name = customName;
        }
        if ((mask & 1024) != 0) {
            logoUrl = profileChannelState.customLogoUrl;
        } else {
            logoUrl = customLogoUrl;
        }
        if ((mask & 2048) != 0) {
            epgId = profileChannelState.customEpgId;
        } else {
            epgId = customEpgId;
        }
        // Everything outside the four masked fields and isHidden always comes from the original
        // record: both ids, all three times and both track selections.
        return new ProfileChannelState(profileChannelState.profileId, profileChannelState.channelId, favorite, isHidden, profileChannelState.lastPlayedMs, profileChannelState.savedPositionMs, profileChannelState.totalDurationMs, name, profileChannelState.selectedAudioTrack, profileChannelState.selectedVideoTrack, logoUrl, epgId);
    }

    /**
     * The getters return the fields as stored; the fields are also public and final, so either way
     * reads the same value.
     */
    public final long getSavedPositionMs() {
        return this.savedPositionMs;
    }

    public final boolean isHidden() {
        return this.isHidden;
    }

    public final long getTotalDurationMs() {
        return this.totalDurationMs;
    }

    public final String getSelectedAudioTrack() {
        return this.selectedAudioTrack;
    }

    public final boolean isFavorite() {
        return this.isFavorite;
    }

    public final String getSelectedVideoTrack() {
        return this.selectedVideoTrack;
    }

    public final long getLastPlayedMs() {
        return this.lastPlayedMs;
    }

    public final String getCustomLogoUrl() {
        return this.customLogoUrl;
    }

    public final long getChannelId() {
        return this.channelId;
    }

    public final String getCustomName() {
        return this.customName;
    }

    public final String getCustomEpgId() {
        return this.customEpgId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProfileChannelState)) {
            return false;
        }
        ProfileChannelState other = (ProfileChannelState) obj;
        // Primitive fields are compared first, so records that differ in ids, flags or times are
        // rejected before any string comparison.
        if (this.profileId != other.profileId) {
            return false;
        }
        if (this.channelId != other.channelId) {
            return false;
        }
        if (this.isFavorite != other.isFavorite) {
            return false;
        }
        if (this.isHidden != other.isHidden) {
            return false;
        }
        if (this.lastPlayedMs != other.lastPlayedMs) {
            return false;
        }
        if (this.savedPositionMs != other.savedPositionMs) {
            return false;
        }
        if (this.totalDurationMs != other.totalDurationMs) {
            return false;
        }
        return StringUtils.equalsNullSafe(this.customName, other.customName) && StringUtils.equalsNullSafe(this.selectedAudioTrack, other.selectedAudioTrack) && StringUtils.equalsNullSafe(this.selectedVideoTrack, other.selectedVideoTrack) && StringUtils.equalsNullSafe(this.customLogoUrl, other.customLogoUrl) && StringUtils.equalsNullSafe(this.customEpgId, other.customEpgId);
    }

    @Override
    public final int hashCode() {
        int hashWithProfile = Long.hashCode(this.profileId) * 31;
        // The running value is threaded through every field in constructor parameter order,
        // starting from profileId times 31. channelId and the times go through
        // HashUtils.combineLong and the flags through LogUtils.combineBoolean, each given the
        // running value and 31.
        int hashWithFlags = LogUtils.combineBoolean(LogUtils.combineBoolean(HashUtils.combineLong(this.channelId, hashWithProfile, 31), 31, this.isFavorite), 31, this.isHidden);
        int hashWithPlayed = HashUtils.combineLong(this.lastPlayedMs, hashWithFlags, 31);
        int hashWithPosition = HashUtils.combineLong(this.savedPositionMs, hashWithPlayed, 31);
        int hashWithDuration = HashUtils.combineLong(this.totalDurationMs, hashWithPosition, 31);
        String name = this.customName;
        // Each null string adds 0. With all five strings null, the tail reduces to
        // hashWithDuration * 31^4, that is hashWithDuration * 923521, with int overflow wrapping
        // as Java does.
        int hashWithName = (hashWithDuration + (name == null ? 0 : name.hashCode())) * 31;
        String audioTrack = this.selectedAudioTrack;
        int hashWithAudio = (hashWithName + (audioTrack == null ? 0 : audioTrack.hashCode())) * 31;
        String videoTrack = this.selectedVideoTrack;
        int hashWithVideo = (hashWithAudio + (videoTrack == null ? 0 : videoTrack.hashCode())) * 31;
        String logoUrl = this.customLogoUrl;
        int hashWithLogo = (hashWithVideo + (logoUrl == null ? 0 : logoUrl.hashCode())) * 31;
        String epgId = this.customEpgId;
        return hashWithLogo + (epgId != null ? epgId.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ProfileChannelState(profileId=");
        sb.append(this.profileId);
        sb.append(", channelId=");
        sb.append(this.channelId);
        sb.append(", isFavorite=");
        sb.append(this.isFavorite);
        sb.append(", isHidden=");
        sb.append(this.isHidden);
        sb.append(", lastPlayedMs=");
        sb.append(this.lastPlayedMs);
        sb.append(", savedPositionMs=");
        sb.append(this.savedPositionMs);
        sb.append(", totalDurationMs=");
        sb.append(this.totalDurationMs);
        sb.append(", customName=");
        sb.append(this.customName);
        sb.append(", selectedAudioTrack=");
        sb.append(this.selectedAudioTrack);
        sb.append(", selectedVideoTrack=");
        sb.append(this.selectedVideoTrack);
        sb.append(", customLogoUrl=");
        sb.append(this.customLogoUrl);
        sb.append(", customEpgId=");
        // The last field and the closing parenthesis go to Strings.appendTwo, whose result is the
        // returned text.
        return Strings.appendTwo(sb, this.customEpgId, ")");
    }
}
