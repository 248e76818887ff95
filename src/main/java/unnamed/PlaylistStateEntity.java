/*
 * Holds one profile's hidden groups for one playlist in three final fields. Equality and hashing
 * cover all three fields, so two instances with the same profile, playlist and hiddenGroups text
 * compare equal and hash alike.
 */
package unnamed;

import java.util.Objects;

/**
 * One row of profile_playlist_state: the hidden groups a profile keeps for one playlist.
 */
public final class PlaylistStateEntity {
    public final long profileId;
    public final long playlistId;
    public final String hiddenGroups;

    public PlaylistStateEntity(long profileId, long playlistId, String hiddenGroups) {
        this.profileId = profileId;
        this.playlistId = playlistId;
        this.hiddenGroups = hiddenGroups;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PlaylistStateEntity)) {
            return false;
        }
        PlaylistStateEntity o = (PlaylistStateEntity) other;
        return profileId == o.profileId && playlistId == o.playlistId && Objects.equals(hiddenGroups, o.hiddenGroups);
    }

    @Override
    public int hashCode() {
        // The fields are combined with multiplier 31. For example, profileId 1, playlistId 2 and
        // null hiddenGroups give (1*31+2)*31+0 = 1023.
        return (Long.hashCode(profileId) * 31 + Long.hashCode(playlistId)) * 31 + Objects.hashCode(hiddenGroups);
    }

    @Override
    public String toString() {
        return "PlaylistStateEntity(profileId=" + profileId + ", playlistId=" + playlistId + ", hiddenGroups=" + hiddenGroups + ")";
    }
}
