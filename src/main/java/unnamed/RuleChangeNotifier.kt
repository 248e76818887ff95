package unnamed

import com.drasatix.player.database.AppDatabase

suspend fun ruleChangeNotifier(onChanged: ThunkSupplier, db: AppDatabase, rule: SeriesRule) {
    withCoroutineContext(
        ioDispatcher,
        DatabaseRuleTask(db, rule, null),
    )
    // onChanged runs only after the IO rule task returns. An exception skips it.
    onChanged.invoke()
}
