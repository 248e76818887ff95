package unnamed

/**
 * Führt den Prewarm-Request aus und protokolliert Dauer und Ziel.
 */
suspend fun HttpCall.prewarmLogCoroutine(label: String, t0: Long) {
    (this as RealHttpCall).execute().use { response ->
        val elapsedMs = (System.nanoTime() - t0) / 1_000_000
        // Elapsed nanoseconds are truncated to whole milliseconds (2,500,000 ns → 2 ms), and the
        // URL is cut to 80 characters.
        val preview   = response.request.url.value.take(80)
        if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_PLAYBACK", "[Prewarm-$label] ${response.path} in ${elapsedMs}ms → '$preview'")
    }
}
