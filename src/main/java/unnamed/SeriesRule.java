/*
 * Immutable value of seventeen fields, with getters, a masked copy helper and value-based equals,
 * hashCode and toString. Every field takes part in equality and hashing, so two instances that
 * differ only in a counter or a timestamp are unequal. Instances are never modified; copy$default
 * builds a new one from an existing rule and replacement arguments.
 */
package unnamed;

public final class SeriesRule {
    public final int autoDeleteDays;
    public final long channelId;
    public final String channelName;
    public final boolean enabled;
    public final long ruleId;
    public final String name;
    public final String searchPattern;
    public final int maxKeep;
    public final int priority;
    public final long createdAt;
    public final long lastMatchedAt;
    public final int totalRecorded;
    public final long profileId;
    public final int matchMode;
    public final int matchFlags;
    public final int timeWindowStart;
    public final int timeWindowEnd;

    /**
     * The parameter order differs from the field declaration order; copy$default calls this
     * positionally, so reordering parameters means updating that call as well.
     */
    public SeriesRule(long ruleId, String name, String searchPattern, long channelId, String channelName, int matchMode, int matchFlags, int timeWindowStart, int timeWindowEnd, int priority, int maxKeep, int autoDeleteDays, boolean enabled, long createdAt, long lastMatchedAt, int totalRecorded, long profileId) {
        this.ruleId = ruleId;
        this.name = name;
        this.searchPattern = searchPattern;
        this.channelId = channelId;
        this.channelName = channelName;
        this.matchMode = matchMode;
        this.matchFlags = matchFlags;
        this.timeWindowStart = timeWindowStart;
        this.timeWindowEnd = timeWindowEnd;
        this.priority = priority;
        this.maxKeep = maxKeep;
        this.autoDeleteDays = autoDeleteDays;
        this.enabled = enabled;
        this.createdAt = createdAt;
        this.lastMatchedAt = lastMatchedAt;
        this.totalRecorded = totalRecorded;
        this.profileId = profileId;
    }

    // bits of mask select which values are taken from seriesRule instead of the arguments
    /** The row id (column id); Kotlin callers read it as rule.id. */
    public final long getId() {
        return ruleId;
    }

    /** Whether the rule is enabled (column isEnabled). */
    public final boolean isActive() {
        return enabled;
    }

    /**
     * The rule id, channel name, creation time, last-match time and recorded total always come
     * from seriesRule, whatever the mask. For example, to change only priority, pass a mask with
     * every other listed bit set (2, 4, 8, 32, 64, 128, 256, 1024, 2048, 4096 and 65536) and leave
     * 512 clear. Bits 1, 16, 8192, 16384 and 32768 are not read here.
     */
    public static SeriesRule copy$default(SeriesRule seriesRule, String name, String searchPattern, long channelId, int matchMode, int matchFlags, int timeWindowStart, int timeWindowEnd, int priority, int maxKeep, int autoDeleteDays, boolean enabled, long profileId, int mask) {
        return new SeriesRule(seriesRule.ruleId, (mask & 2) != 0 ? seriesRule.name : name, (mask & 4) != 0 ? seriesRule.searchPattern : searchPattern, (mask & 8) != 0 ? seriesRule.channelId : channelId, seriesRule.channelName, (mask & 32) != 0 ? seriesRule.matchMode : matchMode, (mask & 64) != 0 ? seriesRule.matchFlags : matchFlags, (mask & 128) != 0 ? seriesRule.timeWindowStart : timeWindowStart, (mask & 256) != 0 ? seriesRule.timeWindowEnd : timeWindowEnd, (mask & 512) != 0 ? seriesRule.priority : priority, (mask & 1024) != 0 ? seriesRule.maxKeep : maxKeep, (mask & 2048) != 0 ? seriesRule.autoDeleteDays : autoDeleteDays, (mask & 4096) != 0 ? seriesRule.enabled : enabled, seriesRule.createdAt, seriesRule.lastMatchedAt, seriesRule.totalRecorded, (mask & 65536) != 0 ? seriesRule.profileId : profileId);
    }

    /**
     * Reads the same field as isActive.
     */
    public final boolean getEnabled() {
        return this.enabled;
    }

    public final long getCreatedAt() {
        return this.createdAt;
    }

    public final long getLastMatchedAt() {
        return this.lastMatchedAt;
    }

    public final long getProfileId() {
        return this.profileId;
    }

    public final String getName() {
        return this.name;
    }

    public final String getChannelName() {
        return this.channelName;
    }

    public final int getMatchMode() {
        return this.matchMode;
    }

    public final int getPriority() {
        return this.priority;
    }

    public final int getMaxKeep() {
        return this.maxKeep;
    }

    /**
     * Reads the same field as getId.
     */
    public final long getRuleId() {
        return this.ruleId;
    }

    public final String getSearchPattern() {
        return this.searchPattern;
    }

    public final int getAutoDeleteDays() {
        return this.autoDeleteDays;
    }

    public final int getMatchFlags() {
        return this.matchFlags;
    }

    public final int getTimeWindowStart() {
        return this.timeWindowStart;
    }

    public final int getTimeWindowEnd() {
        return this.timeWindowEnd;
    }

    public final int getTotalRecorded() {
        return this.totalRecorded;
    }

    @Override
    public final boolean equals(Object obj) {
        // Compares every field; string fields go through StringUtils.equal and the primitive
        // fields through ==.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SeriesRule)) {
            return false;
        }
        SeriesRule seriesRule = (SeriesRule) obj;
        if (this.ruleId != seriesRule.ruleId) {
            return false;
        }
        if (!StringUtils.equal(this.name, seriesRule.name)) {
            return false;
        }
        if (!StringUtils.equal(this.searchPattern, seriesRule.searchPattern)) {
            return false;
        }
        if (this.channelId != seriesRule.channelId) {
            return false;
        }
        if (!StringUtils.equal(this.channelName, seriesRule.channelName)) {
            return false;
        }
        if (this.matchMode != seriesRule.matchMode) {
            return false;
        }
        if (this.matchFlags != seriesRule.matchFlags) {
            return false;
        }
        if (this.timeWindowStart != seriesRule.timeWindowStart) {
            return false;
        }
        if (this.timeWindowEnd != seriesRule.timeWindowEnd) {
            return false;
        }
        if (this.priority != seriesRule.priority) {
            return false;
        }
        if (this.maxKeep != seriesRule.maxKeep) {
            return false;
        }
        if (this.autoDeleteDays != seriesRule.autoDeleteDays) {
            return false;
        }
        if (this.enabled != seriesRule.enabled) {
            return false;
        }
        if (this.createdAt != seriesRule.createdAt) {
            return false;
        }
        if (this.lastMatchedAt != seriesRule.lastMatchedAt) {
            return false;
        }
        if (this.totalRecorded != seriesRule.totalRecorded) {
            return false;
        }
        return this.profileId == seriesRule.profileId;
    }

    @Override
    public final int hashCode() {
        // Folds the fields with multiplier 31 in the same order equals compares them; a field
        // added to one method must be added to the other.
        int iM = LogUtils.hashIntString(LogUtils.hashIntString(Long.hashCode(this.ruleId) * 31, 31, this.name), 31, this.searchPattern);
        String str = this.channelName;
        // channelName is hashed inline, with null contributing 0.
        int iLongBool = (HashUtils.hashLong(this.channelId, iM, 31) + (str == null ? 0 : str.hashCode())) * 31;
        return Long.hashCode(this.profileId) + HashUtils.hashInt(this.totalRecorded, HashUtils.hashLong(this.lastMatchedAt, HashUtils.hashLong(this.createdAt, LogUtils.hashIntBool(HashUtils.hashInt(this.autoDeleteDays, HashUtils.hashInt(this.maxKeep, HashUtils.hashInt(this.priority, HashUtils.hashInt(this.timeWindowEnd, HashUtils.hashInt(this.timeWindowStart, HashUtils.hashInt(this.matchFlags, HashUtils.hashInt(this.matchMode, iLongBool, 31), 31), 31), 31), 31), 31), 31), 31, this.enabled), 31), 31), 31);
    }

    @Override
    public final String toString() {
        // ruleId is printed under the key id and enabled under isEnabled; the remaining fields
        // keep their own names.
        StringBuilder sb = new StringBuilder("SeriesRule(id=");
        sb.append(this.ruleId);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", searchPattern=");
        sb.append(this.searchPattern);
        sb.append(", channelId=");
        sb.append(this.channelId);
        sb.append(", channelName=");
        sb.append(this.channelName);
        sb.append(", matchMode=");
        sb.append(this.matchMode);
        sb.append("");
        sb.append(this.matchFlags);
        sb.append(", timeWindowStart=");
        sb.append(this.timeWindowStart);
        sb.append(", timeWindowEnd=");
        sb.append(this.timeWindowEnd);
        sb.append(", priority=");
        sb.append(this.priority);
        sb.append(", maxKeep=");
        sb.append(this.maxKeep);
        sb.append(", autoDeleteDays=");
        sb.append(this.autoDeleteDays);
        sb.append(", isEnabled=");
        sb.append(this.enabled);
        sb.append(", createdAt=");
        sb.append(this.createdAt);
        sb.append(", lastMatchedAt=");
        sb.append(this.lastMatchedAt);
        sb.append(", totalRecorded=");
        sb.append(this.totalRecorded);
        sb.append(", profileId=");
        return Strings.appendLongAndString(sb, this.profileId, ")");
    }
}
