/*
 * Prewarms the DRM URL with the channel's custom headers under the "drm" tag, ignoring any
 * failure.
 */
package unnamed

private suspend fun prewarmDrmChannel(manager: PrewarmManager, drmUrl: String, prewarmChannel: Channel) {
        runCatching {
            manager.prewarmStream(drmUrl, prewarmChannel.customHeaders, "drm")
        }
    }
