/*
 * Detaches the current handle: completes it with null, removes its listeners from the provider
 * holder, then nulls it.
 */
package unnamed

suspend fun releasePlayback(controller: PlaybackController3) {
    controller.handle?.let { buildInfo ->
        buildInfo.completion.complete(null)
        val providerHolder = buildInfo.providerHolder
        buildInfo.task?.let { buildFn -> providerHolder.clearListener(buildFn) }
        providerHolder.clearListener(buildInfo)
    }
    controller.handle = null
}
