package unnamed

/**
 * Patterns for Stalker stream commands and play URLs.
 */
object UrlPatterns {
    /** The first http(s) URL in a portal "cmd" value such as "ffmpeg http://host/ch/1"; group 1. */
    val HTTP_URL = Regex("(https?://[^\\s\"']+)")

    /** A play_token query parameter together with its leading '?' or '&'. */
    val PLAY_TOKEN_PARAM = Regex("[?&]play_token=[^&#\\s]*")
}
