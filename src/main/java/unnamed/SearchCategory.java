package unnamed;

/**
 * What a search result is: a live channel, the programme airing now or a later one in the EPG, a
 * film or a series. The results list is ordered and badged by it.
 */
public enum SearchCategory {
    LIVE,
    EPG_CURRENT,
    EPG_UPCOMING,
    VOD,
    SERIES
}
