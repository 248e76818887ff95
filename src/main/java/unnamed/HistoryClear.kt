package unnamed

import com.drasatix.player.R

internal suspend fun HistoryClear(
        deps: AppDependencies,
        groupName: String
    ) {
        deps.activity.apply {
            // currentGroup is reset before loadChannels, so the reload sees the new value.
            ToastUtils.show(this, getString(R.string.history_cleared))
            if (currentGroup == groupName) currentGroup = null // Aktuelle Gruppe nur zurücksetzen, wenn sie die geleerte ist.
            deps.listState.invoke(-1)
            loadChannels()
        }
    }
