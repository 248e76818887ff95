/*
 * Decides whether the current playback position should be saved to watch history and, if so, hands
 * the write to an IO coroutine. run() reads the current item and player from the owning
 * PlaybackManager2. It then drops recordings, non-VOD content, and positions too close to either
 * end of the stream. What remains is captured into an AutoSaveWriteCoroutine that is launched
 * without being awaited. Each skip returns early and, when SupportLogger is enabled, logs its
 * reason under the same tag.
 */
package unnamed

import com.drasatix.player.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AutoSaveCoroutine(
    private val owner: PlaybackManager2,
) {

    suspend fun run() {
        val currentItem = owner.currentItem ?: run {
            if (SupportLogger.isEnabled()) SupportLogger.log('D', "DASH_DEBUG_HISTORY", "[AutoSave] skip: currentPlayingChannel=null")
            return
        }
        val player = owner.player ?: run {
            if (SupportLogger.isEnabled()) SupportLogger.log('D', "DASH_DEBUG_HISTORY", "[AutoSave] skip: player=null (channel='" + currentItem.name + "')")
            return
        }
        // A non-empty lastStreamUrl takes precedence over the item's own URL, both for the series
        // and extension tests below and as the URL handed to the write.
        val effectiveUrl = if (owner.lastStreamUrl.isNotEmpty()) owner.lastStreamUrl else currentItem.url
        val isSeries = StringUtils2.contains(effectiveUrl, "/series/", false) ||
            StringUtils2.contains(effectiveUrl, "stalker_series_ep", false)

        // ids with all upper 20 bits set belong to recordings
        if (StringUtils.areEqual(currentItem.mediaType, "recording") || currentItem.id ushr 44 == 1048575L) {
            if (SupportLogger.isEnabled()) SupportLogger.log('D', "DASH_DEBUG_HISTORY", "[AutoSave] skip: recording (channel='" + currentItem.name + "')")
            return
        }

        val vod = owner.activity.getString(R.string.vod_category_prefix, "")
        val series = owner.activity.getString(R.string.series_category_prefix, "")
        val isVodChannel = ChannelChecks.isVodChannel(currentItem)
        // The item counts as VOD if any test holds: the group starts with the VOD or series prefix
        // resource, the media type is in the listed set, ChannelChecks says so, the URL is a
        // series URL, or it ends in one of the three file extensions; the isNotEmpty guards keep
        // an empty prefix resource from being tested at all.
        val isVodType = vod.isNotEmpty() && UrlUtils.startsWith(false, currentItem.group, vod) ||
            series.isNotEmpty() && UrlUtils.startsWith(false, currentItem.group, series) ||
            currentItem.mediaType in ListUtils.listOf(arrayOf("smb", "webdav", "local", "vod", "vod_stalker", "series", "series_stalker")) ||
            isVodChannel || isSeries ||
            UrlUtils.endsWith(true, effectiveUrl, ".mp4") ||
            UrlUtils.endsWith(true, effectiveUrl, ".mkv") ||
            UrlUtils.endsWith(true, effectiveUrl, ".avi")
        if (!isVodType) {
            if (SupportLogger.isEnabled()) SupportLogger.log('D', "DASH_DEBUG_HISTORY",
                "[AutoSave] skip: !isVodType (channel='" + currentItem.name + "' mt='" + currentItem.mediaType + "' drm='" + currentItem.drm + "' group='" + currentItem.group + "')")
            return
        }

        val position = player.getCurrentPosition()
        // A negative duration is clamped to 0, which turns off the near-end check below.
        val dur = MathUtils2.atLeast(player.getDuration(), 0L)
        // Positions of 5 seconds or less are not saved; for example, pos 4000 skips and pos 6000
        // continues.
        if (position <= 5000) {
            if (SupportLogger.isEnabled()) SupportLogger.log('D', "DASH_DEBUG_HISTORY", "[AutoSave] skip: currentPos=" + position + " <= 5000 (channel='" + currentItem.name + "')")
            return
        }
        // Nothing is saved within the last 15 seconds of a known duration; for example, dur 600000
        // gives a cutoff of 585000, so pos 590000 skips.
        if (dur > 0L && position >= dur - 15000) {
            if (SupportLogger.isEnabled()) SupportLogger.log('D', "DASH_DEBUG_HISTORY", "[AutoSave] skip: near end (pos=" + position + " dur=" + dur + ")")
            return
        }

        if (SupportLogger.isEnabled()) SupportLogger.log('D', "DASH_DEBUG_HISTORY",
            "[AutoSave] proceeding to write: channel='" + currentItem.name + "' id=" + currentItem.id + " mt='" + currentItem.mediaType + "' pos=" + position + " dur=" + dur)

        // The timestamp is taken here, so the write records when the decision was made rather than
        // when the IO coroutine gets to run.
        val now = System.currentTimeMillis()

        // For series, a savedResumePosition other than -1 is used as the history id in place of
        // the item's own id.
        val historyId = if (isSeries && owner.savedResumePosition != -1L) owner.savedResumePosition else currentItem.id
        // The write runs on Dispatchers.IO in the scope from getOrCreateInstance, so run() returns
        // before the data is stored.
        getOrCreateInstance(owner.activity).launch(Dispatchers.IO) {
            AutoSaveWriteCoroutine(isSeries, owner, historyId, now, effectiveUrl, position, currentItem, dur).run()
        }
    }
}
