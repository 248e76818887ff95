package unnamed

import org.json.JSONObject

/**
 * Result of one portal request: the parsed JSON object (null for a failed request, a non-2xx
 * status, an empty or non-object body) and the HTTP status (0 when no response was read).
 */
class StalkerResponse(val json: JSONObject?, val status: Int)
