package unnamed

import kotlinx.coroutines.delay

/**
 * Waits delayMs, then reloads groups without the debounce delay; cancellation during the wait
 * skips the reload.
 */
internal suspend fun DelayedRefresh(
                delayMs: Long,
                groupManager: GroupListManager) {
                delay(delayMs)
                groupManager.loadGroups2(skipDebounce = true)
            }
