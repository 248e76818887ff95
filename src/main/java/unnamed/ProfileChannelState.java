package unnamed;

/**
 * Immutable per-profile, per-channel state. Every field is final, so any change means building a
 * new instance, either through copy$default or the full constructor.
 */
public final class ProfileChannelState {
    public final String customEpgId;
    public final String customLogoUrl;
    public final String customName;
    public final long channelId;
    public final long lastPlayedMs;
    public final long profileId;
    public final String selectedAudioTrack;
    public final String selectedVideoTrack;
    public final boolean isFavorite;
    public final boolean isHidden;
    public final long savedPositionMs;
    public final long totalDurationMs;

    /**
     * Parameter order is profileId, channelId, isFavorite, isHidden, lastPlayedMs,
     * savedPositionMs, totalDurationMs, then the five strings. copy$default and the short
     * constructor both depend on this order.
     */
    public ProfileChannelState(long profileId, long j, boolean z, boolean z2, long j2, long j3, long j4, String customName, String selectedAudioTrack, String selectedVideoTrack, String customLogoUrl, String customEpgId) {
        this.profileId = profileId;
        this.channelId = j;
        this.isFavorite = z;
        this.isHidden = z2;
        this.lastPlayedMs = j2;
        this.savedPositionMs = j3;
        this.totalDurationMs = j4;
        this.customName = customName;
        this.selectedAudioTrack = selectedAudioTrack;
        this.selectedVideoTrack = selectedVideoTrack;
        this.customLogoUrl = customLogoUrl;
        this.customEpgId = customEpgId;
    }

    /**
     * Starting state for a profile and channel pair: both flags false, all three times 0, and
     * every string null.
     */
    public ProfileChannelState(long j, long j2) {
        this(j, j2, false, false, 0L, 0L, 0L, null, null, null, null, null);
    }

    /**
     * Each set bit in i keeps the existing field instead of the argument. A bit's position equals
     * the field's constructor parameter index: 4 (1 << 2) is isFavorite, 128 (1 << 7) is
     * customName, 1024 (1 << 10) is customLogoUrl and 2048 (1 << 11) is customEpgId. For example,
     * i = 3200 (128 | 1024 | 2048) keeps the name, logo and EPG id and takes isFavorite from z.
     * isHidden has no bit, so z2 is always used and callers must pass the current value to keep
     * it.
     */
    public static ProfileChannelState copy$default(ProfileChannelState profileChannelState, boolean z, boolean z2, String str, String str2, String str3, int i) {
        String str4;
        String str5;
        String str6;
        boolean z3;
        if ((i & 4) != 0) {
            z3 = profileChannelState.isFavorite;
        } else {
            z3 = z;
        }
        if ((i & 128) != 0) {
            str4 = profileChannelState.customName;
        } else {
            str4 = str;
        }
        if ((i & 1024) != 0) {
            str5 = profileChannelState.customLogoUrl;
        } else {
            str5 = str2;
        }
        if ((i & 2048) != 0) {
            str6 = profileChannelState.customEpgId;
        } else {
            str6 = str3;
        }
        // All fields without a mask bit are copied unchanged from the source instance.
        long channelId = profileChannelState.channelId;
        long lastPlayedMs = profileChannelState.lastPlayedMs;
        long savedPositionMs = profileChannelState.savedPositionMs;
        long totalDurationMs = profileChannelState.totalDurationMs;
        String selectedAudioTrack = profileChannelState.selectedAudioTrack;
        String selectedVideoTrack = profileChannelState.selectedVideoTrack;
        return new ProfileChannelState(profileChannelState.profileId, channelId, z3, z2, lastPlayedMs, savedPositionMs, totalDurationMs, str4, selectedAudioTrack, selectedVideoTrack, str5, str6);
    }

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

    /**
     * Compares all twelve fields. Any field added here must also go into hashCode, or equal
     * objects could hash differently.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProfileChannelState)) {
            return false;
        }
        ProfileChannelState other = (ProfileChannelState) obj;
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
        // Folds the fields with multiplier 31 in constructor order. A null string contributes 0.
        int i = Long.hashCode(this.profileId) * 31;
        int hashWithFlags = LogUtils.combineBoolean(LogUtils.combineBoolean(HashUtils.combineLong(this.channelId, i, 31), 31, this.isFavorite), 31, this.isHidden);
        int hashWithPlayed = HashUtils.combineLong(this.lastPlayedMs, hashWithFlags, 31);
        int hashWithPosition = HashUtils.combineLong(this.savedPositionMs, hashWithPlayed, 31);
        int hashWithDuration = HashUtils.combineLong(this.totalDurationMs, hashWithPosition, 31);
        String str = this.customName;
        int i3 = (hashWithDuration + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.selectedAudioTrack;
        int i4 = (i3 + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.selectedVideoTrack;
        int i5 = (i4 + (str3 == null ? 0 : str3.hashCode())) * 31;
        String str4 = this.customLogoUrl;
        int i6 = (i5 + (str4 == null ? 0 : str4.hashCode())) * 31;
        String str5 = this.customEpgId;
        // The last field is added without a final multiply, which ends the chain.
        return i6 + (str5 != null ? str5.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Prints the fields in constructor order, with null strings shown as "null".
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
        return Strings.appendTwo(sb, this.customEpgId, ")");
    }
}
