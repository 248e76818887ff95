package unnamed

private fun PlaylistRepository.collectEpgSyncStart() {
            // Reports the sync as started; the second argument stays null.
            epgSyncStateNotifier(true, null)
        }
