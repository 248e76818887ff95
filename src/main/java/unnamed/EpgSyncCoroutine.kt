package unnamed

// Suspend lambda body of RemoteApiServer: prepares artwork, then queries recordings of the active profile.
internal suspend fun epgSyncCoroutine(server: RemoteApiServer): Any? {
	try {
		// Artwork preparation failures are ignored so the recordings query still runs.
		ArtworkRepository.prepare(server.context)
	} catch (e1: Exception) {
	}
	val activeProfileId = server.settingsStore.getActiveProfileId()
	val source = server.settingsStore.getRecordingTargetPath()
	// The "LOCAL_INTERNAL" source is queried with an empty source name.
	val sourceName = if ("LOCAL_INTERNAL" == source) "" else source

	return server.database.recordingDao()
		.queryAllByProfile(activeProfileId, sourceName)
}
