/*
 * Function object that, when invoked, sets a shared done flag, writes a debug log line if logging
 * is active, and starts an asynchronous playlist update on PlaylistSyncManager's shared coroutine
 * scope. Every setting captured by the constructor is passed unchanged to updatePlaylistSync, with
 * the cache key added at the end. The caller gets back the Deferred that async returns, not the
 * parse result.
 */
package unnamed;

import kotlin.jvm.internal.Ref.BooleanRef;

public final class PlaylistParseTask implements ValueFunction {

    /**
     * Shared with the caller through a Kotlin Ref, so setting it inside invoke is visible outside
     * this object.
     */
    public final BooleanRef done;
    public final String playlistUrl;
    public final String cacheKey;
    public final PlaylistSyncManager parser;
    public final String title;
    public final String subtitle;
    public final int count;
    public final int index;
    public final float scale;
    public final int limit;
    public final String language;
    public final String label;
    public final Long timestamp;
    public final boolean isLive;
    public final String mimeType;
    public final boolean secure;
    public final boolean strict;
    public final boolean verbose;
    public final Boolean forced;

    public PlaylistParseTask(BooleanRef done, String playlistUrl, String cacheKey, PlaylistSyncManager parser, String title, String subtitle, int count, int index, float scale, int limit, String language, String label, Long timestamp, boolean isLive, String mimeType, boolean secure, boolean strict, boolean verbose, Boolean forced) {
        this.done = done;
        this.playlistUrl = playlistUrl;
        this.cacheKey = cacheKey;
        this.parser = parser;
        this.title = title;
        this.subtitle = subtitle;
        this.count = count;
        this.index = index;
        this.scale = scale;
        this.limit = limit;
        this.language = language;
        this.label = label;
        this.timestamp = timestamp;
        this.isLive = isLive;
        this.mimeType = mimeType;
        this.secure = secure;
        this.strict = strict;
        this.verbose = verbose;
        this.forced = forced;
    }

    @Override
    public final Object invoke(Object data) {
        String content = (String) data;
        // This is set before the coroutine starts, so it records that a parse was launched, not
        // that one finished.
        this.done.element = true;

        SupportLogger logger = SupportLogger.INSTANCE;
        // The message is concatenated only when the logger is active.
        if (SupportLogger.isActive()) {
            logger.log('D', "DASH_DEBUG_PLAYLIST", LogFormatter.concatFive("[Playlist] \ud83d\udee1\ufe0f Single-Flight: STARTE neuen Parse f\u00fcr '", this.playlistUrl, "' (key=", this.cacheKey, ")"));
        }

        kotlinx.coroutines.CoroutineScope playlistSyncScope = PlaylistSyncManager.scope;
        PlaylistParseTask task = this;
        // DEFAULT start schedules the coroutine right away. EmptyCoroutineContext adds nothing, so
        // the coroutine runs in PlaylistSyncManager.scope's own context. The lambda reads its
        // fields through task, which is this object.
        return kotlinx.coroutines.BuildersKt.async(playlistSyncScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, c) -> PlaylistUpdateCoroutineKt.updatePlaylistSync(task.parser, task.playlistUrl, task.title, task.subtitle, task.count, task.index, task.scale, task.limit, task.language, task.label, task.timestamp, task.isLive, task.mimeType, task.secure, task.strict, task.verbose, task.forced, task.cacheKey, c));
    }
}
