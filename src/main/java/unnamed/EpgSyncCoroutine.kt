package unnamed

// The recordings group's rows (loadGroupPaged): prepares artwork, then queries recordings of the active profile.
internal suspend fun epgSyncCoroutine(context: android.content.Context, settingsStore: AppSettings, database: com.drasatix.player.database.AppDatabase): List<Recording> {
	try {
		// Artwork preparation failures are ignored so the recordings query still runs.
		ArtworkRepository.prepare(context)
	} catch (e1: Exception) {
	}
	val activeProfileId = settingsStore.getActiveProfileId()
	val source = settingsStore.getRecordingTargetPath()
	// The "LOCAL_INTERNAL" source is queried with an empty source name.
	val sourceName = if ("LOCAL_INTERNAL" == source) "" else source

	return database.recordingDao()
		.queryAllByProfile(activeProfileId, sourceName)
}
