/*
 * Holds one playlist row as a value. The full constructor stores its 24 arguments as given; the
 * mask constructor fills defaults for chosen fields and stamps lastUpdated with the current time;
 * copy builds a new instance that keeps chosen fields of an existing one. equals, hashCode and
 * toString cover every field, lastUpdated included, so two instances built from the same arguments
 * in different milliseconds are not equal.
 */
package unnamed;

import java.util.Objects;

/**
 * One row of the playlists table (a playlist source with its EPG and sync settings). Immutable;
 * changes are made through copy. Column order and types follow the table that
 * AppDatabaseSchemaDelegate creates.
 */
public final class PlaylistEntity {
    /**
     * Row key used by the DAO's id queries; the mask constructor gives 0 when bit 0 is set.
     */
    public final long id;
    public final String name;
    public final String url;
    /**
     * Plain int with no range check; 0 when bit 3 of the mask is set.
     */
    public final int type;
    public final String username;
    public final String password;
    /**
     * Nullable: the mask constructor gives null when bit 6 is set, unlike name and url, which get
     * the empty string.
     */
    public final String epgUrl;
    /**
     * Whole hours as int; nothing here restricts the sign of this or of epgOffsetHours.
     */
    public final int epgSyncIntervalHours;
    public final boolean epgSyncIntervalUserSet;
    public final int epgOffsetHours;
    public final boolean isEpgFromM3u;
    public final boolean userDeletedEpgUrl;
    /**
     * A float, so equals compares it with Float.compare and hashCode uses Float.hashCode, which
     * agree on NaN and on the two signed zeros.
     */
    public final float playlistSyncIntervalHours;
    /**
     * Creation time in milliseconds since the epoch when built through the mask constructor; copy
     * carries it over unchanged, so only the full constructor can set another value.
     */
    public final long lastUpdated;
    public final boolean isCombined;
    public final boolean isEpgCombined;
    /**
     * allowedKidsGroups, categoryFilter and hiddenGroups are single strings, null by default;
     * nothing here parses them.
     */
    public final String allowedKidsGroups;
    public final String categoryFilter;
    /**
     * includeLive and includeVod are the only fields whose mask default is true.
     */
    public final boolean includeLive;
    public final boolean includeVod;
    public final String vpnProfileId;
    public final String hiddenGroups;
    public final boolean preferM3uLogos;
    /**
     * useProviderEpg is bit 23, the highest mask bit; the constructor and copy ignore any bit
     * above it.
     */
    public final boolean useProviderEpg;

    /**
     * Stores each argument unchanged with no validation, so any string may be null here, name and
     * url included.
     */
    public PlaylistEntity(long id, String name, String url, int type, String username, String password, String epgUrl, int epgSyncIntervalHours, boolean epgSyncIntervalUserSet, int epgOffsetHours, boolean isEpgFromM3u, boolean userDeletedEpgUrl, float playlistSyncIntervalHours, long lastUpdated, boolean isCombined, boolean isEpgCombined, String allowedKidsGroups, String categoryFilter, boolean includeLive, boolean includeVod, String vpnProfileId, String hiddenGroups, boolean preferM3uLogos, boolean useProviderEpg) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.type = type;
        this.username = username;
        this.password = password;
        this.epgUrl = epgUrl;
        this.epgSyncIntervalHours = epgSyncIntervalHours;
        this.epgSyncIntervalUserSet = epgSyncIntervalUserSet;
        this.epgOffsetHours = epgOffsetHours;
        this.isEpgFromM3u = isEpgFromM3u;
        this.userDeletedEpgUrl = userDeletedEpgUrl;
        this.playlistSyncIntervalHours = playlistSyncIntervalHours;
        this.lastUpdated = lastUpdated;
        this.isCombined = isCombined;
        this.isEpgCombined = isEpgCombined;
        this.allowedKidsGroups = allowedKidsGroups;
        this.categoryFilter = categoryFilter;
        this.includeLive = includeLive;
        this.includeVod = includeVod;
        this.vpnProfileId = vpnProfileId;
        this.hiddenGroups = hiddenGroups;
        this.preferM3uLogos = preferM3uLogos;
        this.useProviderEpg = useProviderEpg;
    }

    /**
     * Constructor with defaults: bit n of mask stands for the field at position n (id is bit 0,
     * useProviderEpg bit 23); a set bit gives that field its default (0, false or null) instead of
     * the argument (includeLive and includeVod default to true, as their
     * columns do). lastUpdated (bit 13) takes no argument here: it is the creation time.
     */
    public PlaylistEntity(long id, String name, String url, int type, String username, String password, String epgUrl, int epgSyncIntervalHours, boolean epgSyncIntervalUserSet, int epgOffsetHours, boolean isEpgFromM3u, boolean userDeletedEpgUrl, float playlistSyncIntervalHours, boolean isCombined, boolean isEpgCombined, String allowedKidsGroups, String categoryFilter, boolean includeLive, boolean includeVod, String vpnProfileId, String hiddenGroups, boolean preferM3uLogos, boolean useProviderEpg, int mask) {
        // A set bit discards the argument: mask 1 | 262144 gives id 0 and includeLive true
        // whatever was passed, and every other field keeps its argument. Bit 13 (8192) has no
        // effect, because lastUpdated always takes the current time.
        this((mask & 1) != 0 ? 0L : id,
             (mask & 2) != 0 ? "" : name,
             (mask & 4) != 0 ? "" : url,
             (mask & 8) != 0 ? 0 : type,
             (mask & 16) != 0 ? null : username,
             (mask & 32) != 0 ? null : password,
             (mask & 64) != 0 ? null : epgUrl,
             (mask & 128) != 0 ? 0 : epgSyncIntervalHours,
             (mask & 256) != 0 ? false : epgSyncIntervalUserSet,
             (mask & 512) != 0 ? 0 : epgOffsetHours,
             (mask & 1024) != 0 ? false : isEpgFromM3u,
             (mask & 2048) != 0 ? false : userDeletedEpgUrl,
             (mask & 4096) != 0 ? 0.0f : playlistSyncIntervalHours,
             System.currentTimeMillis(),
             (mask & 16384) != 0 ? false : isCombined,
             (mask & 32768) != 0 ? false : isEpgCombined,
             (mask & 65536) != 0 ? null : allowedKidsGroups,
             (mask & 131072) != 0 ? null : categoryFilter,
             (mask & 262144) != 0 || includeLive,
             (mask & 524288) != 0 || includeVod,
             (mask & 1048576) != 0 ? null : vpnProfileId,
             (mask & 2097152) != 0 ? null : hiddenGroups,
             (mask & 4194304) != 0 ? false : preferM3uLogos,
             (mask & 8388608) != 0 ? false : useProviderEpg);
    }

    /**
     * Copy of p: bit n of mask keeps p's field at position n instead of the argument (positions
     * as in the constructor). lastUpdated takes no argument and is always kept.
     */
    public static PlaylistEntity copy(PlaylistEntity p, long id, String name, String url, int type, String username, String password, String epgUrl, int epgSyncIntervalHours, boolean epgSyncIntervalUserSet, int epgOffsetHours, boolean isEpgFromM3u, boolean userDeletedEpgUrl, float playlistSyncIntervalHours, boolean isCombined, boolean isEpgCombined, String allowedKidsGroups, String categoryFilter, boolean includeLive, boolean includeVod, String vpnProfileId, String hiddenGroups, boolean preferM3uLogos, boolean useProviderEpg, int mask) {
        // The mask works the other way round from the constructor's: a set bit keeps p's value and
        // a clear bit takes the argument. Mask 0 replaces every field except lastUpdated; mask 5
        // (bits 0 and 2) keeps p's id and url and takes the rest from the arguments.
        return new PlaylistEntity((mask & 1) != 0 ? p.id : id,
                (mask & 2) != 0 ? p.name : name,
                (mask & 4) != 0 ? p.url : url,
                (mask & 8) != 0 ? p.type : type,
                (mask & 16) != 0 ? p.username : username,
                (mask & 32) != 0 ? p.password : password,
                (mask & 64) != 0 ? p.epgUrl : epgUrl,
                (mask & 128) != 0 ? p.epgSyncIntervalHours : epgSyncIntervalHours,
                (mask & 256) != 0 ? p.epgSyncIntervalUserSet : epgSyncIntervalUserSet,
                (mask & 512) != 0 ? p.epgOffsetHours : epgOffsetHours,
                (mask & 1024) != 0 ? p.isEpgFromM3u : isEpgFromM3u,
                (mask & 2048) != 0 ? p.userDeletedEpgUrl : userDeletedEpgUrl,
                (mask & 4096) != 0 ? p.playlistSyncIntervalHours : playlistSyncIntervalHours,
                p.lastUpdated,
                (mask & 16384) != 0 ? p.isCombined : isCombined,
                (mask & 32768) != 0 ? p.isEpgCombined : isEpgCombined,
                (mask & 65536) != 0 ? p.allowedKidsGroups : allowedKidsGroups,
                (mask & 131072) != 0 ? p.categoryFilter : categoryFilter,
                (mask & 262144) != 0 ? p.includeLive : includeLive,
                (mask & 524288) != 0 ? p.includeVod : includeVod,
                (mask & 1048576) != 0 ? p.vpnProfileId : vpnProfileId,
                (mask & 2097152) != 0 ? p.hiddenGroups : hiddenGroups,
                (mask & 4194304) != 0 ? p.preferM3uLogos : preferM3uLogos,
                (mask & 8388608) != 0 ? p.useProviderEpg : useProviderEpg);
    }

    /** Same as copy. */
    public static PlaylistEntity copyWithDefaults(PlaylistEntity p, long id, String name, String url, int type, String username, String password, String epgUrl, int epgSyncIntervalHours, boolean epgSyncIntervalUserSet, int epgOffsetHours, boolean isEpgFromM3u, boolean userDeletedEpgUrl, float playlistSyncIntervalHours, boolean isCombined, boolean isEpgCombined, String allowedKidsGroups, String categoryFilter, boolean includeLive, boolean includeVod, String vpnProfileId, String hiddenGroups, boolean preferM3uLogos, boolean useProviderEpg, int mask) {
        // Adds no behaviour of its own: with the same arguments and mask it returns an instance
        // equal to copy's.
        return copy(p, id, name, url, type, username, password, epgUrl, epgSyncIntervalHours, epgSyncIntervalUserSet, epgOffsetHours, isEpgFromM3u, userDeletedEpgUrl, playlistSyncIntervalHours, isCombined, isEpgCombined, allowedKidsGroups, categoryFilter, includeLive, includeVod, vpnProfileId, hiddenGroups, preferM3uLogos, useProviderEpg, mask);
    }

    /**
     * The plain getters return the fields as stored, null included, with no defaults applied.
     */
    public final long getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final String getUrl() {
        return url;
    }

    public final int getType() {
        return type;
    }

    /** For a Stalker playlist (type 2) the portal address is stored in url. */
    public final String getPortalUrl() {
        return url;
    }

    /** For a Stalker playlist (type 2) the MAC address is stored in username. */
    public final String getMac() {
        return username;
    }

    /** Same as getMac. */
    public final String getMacAddress() {
        return username;
    }

    @Override
    public boolean equals(Object other) {
        // Identity short cut first; instanceof then also turns null away, since null is never an
        // instance.
        if (this == other) {
            return true;
        }
        if (!(other instanceof PlaylistEntity)) {
            return false;
        }
        PlaylistEntity o = (PlaylistEntity) other;
        // Strings are compared with Objects.equals, so two nulls match. lastUpdated takes part, so
        // rows that differ only in creation time are unequal.
        return id == o.id
                && Objects.equals(name, o.name)
                && Objects.equals(url, o.url)
                && type == o.type
                && Objects.equals(username, o.username)
                && Objects.equals(password, o.password)
                && Objects.equals(epgUrl, o.epgUrl)
                && epgSyncIntervalHours == o.epgSyncIntervalHours
                && epgSyncIntervalUserSet == o.epgSyncIntervalUserSet
                && epgOffsetHours == o.epgOffsetHours
                && isEpgFromM3u == o.isEpgFromM3u
                && userDeletedEpgUrl == o.userDeletedEpgUrl
                && Float.compare(playlistSyncIntervalHours, o.playlistSyncIntervalHours) == 0
                && lastUpdated == o.lastUpdated
                && isCombined == o.isCombined
                && isEpgCombined == o.isEpgCombined
                && Objects.equals(allowedKidsGroups, o.allowedKidsGroups)
                && Objects.equals(categoryFilter, o.categoryFilter)
                && includeLive == o.includeLive
                && includeVod == o.includeVod
                && Objects.equals(vpnProfileId, o.vpnProfileId)
                && Objects.equals(hiddenGroups, o.hiddenGroups)
                && preferM3uLogos == o.preferM3uLogos
                && useProviderEpg == o.useProviderEpg;
    }

    @Override
    public int hashCode() {
        // Folds the fields in the same order as equals with the multiplier 31, letting int
        // overflow wrap. Null strings add 0 through Objects.hashCode, and only fields that equals
        // compares take part, so equal rows hash alike.
        int h = Long.hashCode(id);
        h = h * 31 + Objects.hashCode(name);
        h = h * 31 + Objects.hashCode(url);
        h = h * 31 + type;
        h = h * 31 + Objects.hashCode(username);
        h = h * 31 + Objects.hashCode(password);
        h = h * 31 + Objects.hashCode(epgUrl);
        h = h * 31 + epgSyncIntervalHours;
        h = h * 31 + Boolean.hashCode(epgSyncIntervalUserSet);
        h = h * 31 + epgOffsetHours;
        h = h * 31 + Boolean.hashCode(isEpgFromM3u);
        h = h * 31 + Boolean.hashCode(userDeletedEpgUrl);
        // Float.hashCode works from the float's bit pattern, which matches the equality
        // Float.compare gives in equals.
        h = h * 31 + Float.hashCode(playlistSyncIntervalHours);
        h = h * 31 + Long.hashCode(lastUpdated);
        h = h * 31 + Boolean.hashCode(isCombined);
        h = h * 31 + Boolean.hashCode(isEpgCombined);
        h = h * 31 + Objects.hashCode(allowedKidsGroups);
        h = h * 31 + Objects.hashCode(categoryFilter);
        h = h * 31 + Boolean.hashCode(includeLive);
        h = h * 31 + Boolean.hashCode(includeVod);
        h = h * 31 + Objects.hashCode(vpnProfileId);
        h = h * 31 + Objects.hashCode(hiddenGroups);
        h = h * 31 + Boolean.hashCode(preferM3uLogos);
        h = h * 31 + Boolean.hashCode(useProviderEpg);
        return h;
    }

    @Override
    public String toString() {
        // Lists all 24 fields in declaration order as name=value pairs; string concatenation
        // prints null fields as null.
        return "PlaylistEntity(" + "id=" + id
                + ", name=" + name
                + ", url=" + url
                + ", type=" + type
                + ", username=" + username
                + ", password=" + password
                + ", epgUrl=" + epgUrl
                + ", epgSyncIntervalHours=" + epgSyncIntervalHours
                + ", epgSyncIntervalUserSet=" + epgSyncIntervalUserSet
                + ", epgOffsetHours=" + epgOffsetHours
                + ", isEpgFromM3u=" + isEpgFromM3u
                + ", userDeletedEpgUrl=" + userDeletedEpgUrl
                + ", playlistSyncIntervalHours=" + playlistSyncIntervalHours
                + ", lastUpdated=" + lastUpdated
                + ", isCombined=" + isCombined
                + ", isEpgCombined=" + isEpgCombined
                + ", allowedKidsGroups=" + allowedKidsGroups
                + ", categoryFilter=" + categoryFilter
                + ", includeLive=" + includeLive
                + ", includeVod=" + includeVod
                + ", vpnProfileId=" + vpnProfileId
                + ", hiddenGroups=" + hiddenGroups
                + ", preferM3uLogos=" + preferM3uLogos
                + ", useProviderEpg=" + useProviderEpg
                + ")";
    }
}
