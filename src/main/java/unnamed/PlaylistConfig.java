package unnamed;

/**
 * What a restored backup selects afterwards: the playlist to show (null for none) and whether the
 * history group was the active one.
 */
public final class PlaylistConfig {
    public final Long playlistId;
    public final boolean isHistory;

    public PlaylistConfig(Long playlistId, boolean isHistory) {
        this.playlistId = playlistId;
        this.isHistory = isHistory;
    }
}
