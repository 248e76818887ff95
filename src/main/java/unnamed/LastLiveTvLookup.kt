package unnamed

internal suspend fun PrewarmManager.lookupLastLiveTv(url: String?): Channel? {
        val preStr = url ?: return null
        if (preStr.isEmpty()) return null
        // Profil-Suffix #dash_pid=… abschneiden und per LIKE jede Profil-ID zulassen
        val parts = preStr.substringBefore("#dash_pid=") + "#dash_pid=%"
        return database.channelDao().findChannelByUrlLike(preStr, parts)
    }
