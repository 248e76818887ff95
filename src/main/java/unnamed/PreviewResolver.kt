package unnamed

/**
 * Resolve-Ergebnis eines Preview-Ticks anwenden:
 *
 *  - **Fokus weitergewandert** (`pendingChannel`/geladene URL passen
 *    nicht mehr zum Eingabekanal) → Ergebnis verwerfen.
 *  - **Stalker-Resolve fehlgeschlagen** (`playable == null`) → Preview
 *    ausblenden.
 *  - **Resolve OK** → Preview mit dem aufgelösten Kanal laden.
 * */
suspend fun PreviewPlayerController.resolvePreview(channel: Channel, playable: Channel?) {
    // The result is stale only if neither the pending channel id nor the loaded URL matches this
    // channel; either match keeps it.
    if (pendingChannel?.id != channel.id && !isSameUrl(loadedUrl, channel.url)) {
        if (SupportLogger.isActive()) {
            SupportLogger.d("DASH_DEBUG_PREVIEW",
                "[loadPreview] Resolve veraltet (Fokus weitergewandert), verwerfe Ergebnis " +
                    "fuer '${channel.name}'")
        }
        return
    }
    // Null means the resolve failed, so the preview is hidden instead of loading the unresolved
    // channel.
    if (playable == null) {
        if (SupportLogger.isActive()) {
            SupportLogger.w("DASH_DEBUG_PREVIEW",
                "[loadPreview] Stalker-Resolve fehlgeschlagen fuer '${channel.name}' \u2192 hide")
        }
        hide(false)
        return
    }
    if (SupportLogger.isActive()) {
        SupportLogger.d("DASH_DEBUG_PREVIEW",
            "[loadPreview] Stalker-Resolve OK \u2192 starte Player " +
                "mit aufgeloester URL='${playable.url.truncate(80)}\u2026'")
    }
    loadPreview(playable)
}
