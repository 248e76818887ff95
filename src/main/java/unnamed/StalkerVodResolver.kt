package unnamed

suspend fun StalkerVodResolver(
    stalkerVodSeriesChannels: List<Channel>,
    playlist: PlaylistEntity,
    resolvedStalkerUrls: MutableMap<Long, String>
)
{
    // At most 10 URLs resolve at once; results are written into resolvedStalkerUrls.
    val resolver = StalkerUrlResolveCoroutine(
        stalkerVodSeriesChannels,
        CoroutineSemaphore(10),
        playlist,
        DialogUtils.createHttpClient(),
        resolvedStalkerUrls,
        null
    )
    MathUtils2.resolveAll(resolver)
}
