package unnamed

import kotlinx.coroutines.delay

/**
 * Waits delayMs, then force-reloads groups; cancellation during the wait skips the reload.
 */
internal suspend fun DelayedRefresh(
                delayMs: Long,
                groupManager: GroupListManager) {
                delay(delayMs)
                groupManager.loadGroups2(forceRefresh = true)
            }
