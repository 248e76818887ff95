package unnamed;

/**
 * What a search result is: a live channel, a film, a series, or the programme airing now or a later
 * one in the EPG. The results list is ordered and badged by it; SearchResultsBinder filters by the
 * ordinal (0 and 3 with the channels switch, 1 and 2 with the films switch, 4 with the upcoming one).
 */
public enum SearchCategory {
    LIVE,
    VOD,
    SERIES,
    EPG_CURRENT,
    EPG_UPCOMING
}
