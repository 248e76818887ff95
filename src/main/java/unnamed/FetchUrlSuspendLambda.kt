package unnamed

// Fetches the full URL with the WebDAV source's credentials.
suspend fun fetchUrlSuspendLambda(
    fullUrl : String,
    wd      : WebDavSource
) = MediaFileUtils.fetchWithCredentials(fullUrl, wd.user, wd.pass)
