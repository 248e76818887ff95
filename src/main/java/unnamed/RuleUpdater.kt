package unnamed

import com.drasatix.player.database.AppDatabase

/**
 * Stores the series rule with its active flag inverted.
 */
suspend fun updateSeriesRule(db: AppDatabase, rule: SeriesRule) {
    // The new value comes from the passed rule, not the stored row.
    db.seriesRuleDao().setActive(rule.id, !rule.isActive)
}
