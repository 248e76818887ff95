package unnamed

/**
 * A cached Stalker portal token with the portal URL and MAC it belongs to. timestamp is when the
 * token was obtained (epoch ms); the portal code treats a token as valid for a limited time.
 */
class TokenEntry(
    val token: String,
    val portalUrl: String,
    val mac: String,
    val timestamp: Long = System.currentTimeMillis()
)
