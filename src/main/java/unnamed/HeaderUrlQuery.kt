package unnamed

/**
 * Liest ueber die DAO der App-Datenbank den Eintrag zur angegebenen Header-URL.
 */
private suspend fun HeaderUrlQuery(
    navigator: GridNavigator,
    headerUrl: String
) = navigator.stateModel.database.channelDao().getChannelByUrl(headerUrl)
