package unnamed

/**
 * Room DAO for the series_rules table (automatic series recordings). The implementation is
 * SeriesRuleDaoImpl.
 */
interface SeriesRuleDao {
    /** Rules of the given profile and rules that belong to no profile (profileId 0). */
    suspend fun getAllRules(profileId: Long): List<SeriesRule>

    suspend fun getAllSeriesRules(): List<SeriesRule>

    suspend fun getEnabledRules(): List<SeriesRule>

    suspend fun getRuleByIdSync(id: Long): SeriesRule?

    suspend fun insert(rule: SeriesRule): Long

    suspend fun updateRule(rule: SeriesRule)

    suspend fun deleteById(id: Long)

    /** Gives every rule without a profile to the given profile. */
    suspend fun assignAllToProfile(profileId: Long)

    suspend fun setActive(id: Long, active: Boolean)

    /** Sets lastMatchedAt and counts one more recording. */
    suspend fun updateLastMatchedAt(matchedAt: Long, id: Long)
}
