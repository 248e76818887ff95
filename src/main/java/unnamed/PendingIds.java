package unnamed;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Ids of playlists whose setup or removal is still in progress. Their channels show no playlist
 * name and they are left out of the playlist settings list until they are taken out again.
 */
public final class PendingIds {
    public static final Set<Long> IDS = Collections.newSetFromMap(new ConcurrentHashMap<Long, Boolean>());

    private PendingIds() {
    }
}
