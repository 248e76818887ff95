package unnamed

import android.util.Log
import okhttp3.OkHttpClient
import org.json.JSONArray
import org.json.JSONObject
import okhttp3.Request

suspend fun fetchCategoryStreams(streamType: String, playlist: PlaylistEntity, catId: String, client: OkHttpClient, channel: Channel): List<Channel> {
    if (SupportLogger.isActive()) {
        SupportLogger.log('D', "DASH_DEBUG_PLAYLIST", "fetchDynamicCategories: type=" + streamType + ", cat=" + catId + ", group=" + channel.group)
    }

    val list = ArrayList<Channel>()
    // Any type other than "vod" is treated as series, so both "series" and "live" request
    // get_series.
    val action = if (streamType == "vod") "get_vod_streams" else "get_series"
    val request = CategoryHealthTracker.buildPlayerApiRequest(playlist, action, mapOf("category_id" to catId))

    // A null request from buildPlayerApiRequest returns an empty list before any network access.
    if (request == null) {
        if (SupportLogger.isActive()) {
            SupportLogger.log('E', "DASH_DEBUG_PLAYLIST", "\u274c Request konnte nicht erstellt werden")
        }
        return emptyList()
    }

    // The labelled block lets a non-success or non-array response leave early, skipping the error
    // log but still reaching the final count log.
    run l1@{
        var e: Exception? = null
        try {
            // execute() is a blocking call on the current thread.
            val response = client.newCall(request).execute()
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_PLAYLIST", "Response code=" + response.code)
            }
            if (!response.isSuccessful) {
                response.close()
                return@l1
            }

            val baseUrl = playlist.url.trimEnd('/')
            val username = playlist.username ?: ""
            val password = playlist.password ?: ""
            val body = response.body
            // A missing body is read as "[]", which parses to an empty array and adds no entries.
            val bodyText = if (body != null) body.string() else "[]"
            // A body that does not start with "[" after trimming, such as an error object, is
            // dropped without adding entries or logging an error.
            val jsonArray = if (bodyText.trim().startsWith("[")) {
                JSONArray(bodyText)
            } else {
                return@l1
            }

            val length = jsonArray.length()
            for (i in 0 until length) {
                val jsonObject: JSONObject = jsonArray.getJSONObject(i)
                if (streamType == "vod") {
                    val streamId = jsonObject.optString("stream_id")
                    // Entries without a container_extension default to mp4.
                    val extension = jsonObject.optString("container_extension", "mp4")
                    list.add(Channel(
                        0L, playlist.id,
                        jsonObject.optString("name", "Unknown VOD"),
                        channel.group,
                        "$baseUrl/movie/$username/$password/$streamId.$extension",
                        jsonObject.optString("stream_icon"),
                        streamId, null, null, null, null, null, null, null, null, null, "vod",
                        false, null, null, false, null, null, null, null, null, null, false,
                        null, 0L, 0L, 0L, null, null, null, null, null, null, null, null, 0,
                        null, -268501119, 2047
                    ))
                } else {
                    val seriesId = jsonObject.optString("series_id")
                    list.add(Channel(
                        0L, playlist.id,
                        jsonObject.optString("name", "Unknown Series"),
                        channel.group,
                        "xtream_series://$seriesId",
                        jsonObject.optString("cover"),
                        seriesId, null, null, null, null, null, null, null, null, null, "series",
                        false, null, null, false, null, null, null, null, null, null, false,
                        null, 0L, 0L, 0L, null, null, null, null, null, null, null, null, 0,
                        null, -268501119, 2047
                    ))
                }
            }
        } catch (e1: Exception) {
            // Exceptions from the network, the body read or JSON parsing land here, and the
            // entries added before the failure are kept.
            e = e1
        }
        val err = e
        if (err != null && SupportLogger.isActive()) {
            // The error and its stack trace are logged only while SupportLogger is active;
            // otherwise the error is dropped silently.
            val message = LogUtils.join("\u274c Fehler: ", err.message)
            val detail = LogUtils.join("\n", Log.getStackTraceString(err))
            LogUtils.logWithDetail(message, detail ?: "", 'E', "DASH_DEBUG_PLAYLIST")
        }
    }

    if (SupportLogger.isActive()) {
        SupportLogger.log('D', "DASH_DEBUG_PLAYLIST", LogFormatter.concatWithInt("\u2705 ", list.size, " Eintr\u00e4ge geladen"))
    }
    return list
}
