package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Audio delay offsets per channel, in milliseconds (positive: audio later). An offset is either
 * kept for this session only or persisted in the "audio_sync" preferences.
 */
public final class AudioSyncStore {
    public final SharedPreferences prefs;
    public final Map<Long, Long> sessionOffsets = new HashMap<>();

    public AudioSyncStore(Context context) {
        this.prefs = context.getSharedPreferences("audio_sync", Context.MODE_PRIVATE);
    }

    private static String key(long channelId) {
        return "ch_" + channelId;
    }

    /** The channel's offset: the session value if one is set, else the persisted one, else 0. */
    public synchronized long getOffset(long channelId) {
        Long session = sessionOffsets.get(channelId);
        return session != null ? session : prefs.getLong(key(channelId), 0L);
    }

    /** Whether the channel's offset is persisted. */
    public synchronized boolean isPersistent(long channelId) {
        return prefs.contains(key(channelId));
    }

    /** Sets the channel's offset; persist keeps it across restarts, else it lasts this session. */
    public synchronized void setOffset(long channelId, long offsetMs, boolean persist) {
        sessionOffsets.put(channelId, offsetMs);
        if (persist) {
            prefs.edit().putLong(key(channelId), offsetMs).apply();
        } else {
            prefs.edit().remove(key(channelId)).apply();
        }
    }

    /** Removes the channel's offset (session and persisted). */
    public synchronized void reset(long channelId) {
        sessionOffsets.remove(channelId);
        prefs.edit().remove(key(channelId)).apply();
    }
}
