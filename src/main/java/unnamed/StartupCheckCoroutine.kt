package unnamed

/**
 * Lädt Artwork im Hintergrund vor; Fehler werden ignoriert.
 */
suspend fun PrewarmManager.startupCheckCoroutine() {
    try {
        // Exceptions from the prefetch never reach the caller.
        ArtworkRepository.prepare(activity)
    } catch (e: Exception) {
        // Fehler still ignorieren
    }
}
