/*
 * Rebuilds the EPG matcher's maps, passing whether deep matching is enabled.
 */
package unnamed

internal suspend fun reconnectCheckAction(matcher: EpgMatcher) {
    val shouldSync = matcher.settings.isEpgDeepMatchingEnabled()
    matcher.buildEpgMaps(shouldSync)
}
