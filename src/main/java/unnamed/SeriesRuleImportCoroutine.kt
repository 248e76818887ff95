/*
 * Overwrites an existing series rule with fields read from a JSON object and saves it. It returns
 * false without writing anything when no rule has that id. Any key missing from the JSON keeps the
 * stored value.
 */
package unnamed

import org.json.JSONObject

class SeriesRuleImportCoroutine(
    private val remoteApiServer: RemoteApiServer,
    private val id: Long,
    private val json: JSONObject
) {
    suspend fun run(): Boolean {
        val existing: SeriesRule? =
            remoteApiServer.database.seriesRuleDao().getRuleByIdSync(id)
        if (existing == null) return false
        // Numbers pass through MathUtils2.clamp with bounds 0..2 for matchMode, 0..127 for the
        // daysOfWeek key that feeds matchFlags, and 0..100 for priority. maxKeep and
        // autoDeleteDays are floored at 0, so -5 becomes 0. The time window values are taken
        // unbounded, and the search pattern is lowercased before truncation.
        val cleanRule: SeriesRule = existing.copy(
            name = StringUtils.truncate(128, json.optString("name", existing.name)),
            searchPattern = StringUtils.truncate(
                128,
                json.optString("searchPattern", existing.searchPattern).lowercase()
            ),
            matchMode = MathUtils2.clamp(
                json.optInt("matchMode", existing.matchMode), 0, 2
            ),
            matchFlags = MathUtils2.clamp(json.optInt("daysOfWeek", existing.matchFlags), 0, 127),
            timeWindowStart = json.optInt("timeWindowStart", existing.timeWindowStart),
            timeWindowEnd = json.optInt("timeWindowEnd", existing.timeWindowEnd),
            priority = MathUtils2.clamp(json.optInt("priority", existing.priority), 0, 100),
            maxKeep = Math.max(
                0,
                json.optInt("maxKeep", existing.maxKeep)
            ),
            autoDeleteDays = Math.max(0, json.optInt("autoDeleteDays", existing.autoDeleteDays)),
            enabled = json.optBoolean("isEnabled", existing.enabled)
        )
        // This point is reached only when the rule existed, so true follows the update.
        remoteApiServer.database.seriesRuleDao().updateRule(cleanRule)
        return true
    }
}
