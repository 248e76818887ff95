package unnamed

private suspend fun prewarmDrmChannel(manager: StreamPrewarmer, drmUrl: String, prewarmChannel: Channel) {
        // A failed prewarm is swallowed and never reaches the caller.
        runCatching {
            manager.prewarmStream(
                url = drmUrl,
                headers = prewarmChannel.customHeaders,
                streamType = "drm"
            )
        }
    }
