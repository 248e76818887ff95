package unnamed

import kotlinx.coroutines.delay

/**
 * Wartet in 20-ms-Schritten, bis das ViewModel beschäftigt ist oder
 * [ChannelRepository.pendingFlag] gesetzt ist.
 */
internal class IdleWaitContinuation(
    private val owner: GroupListManager,
) {
    suspend fun invoke() {
        // There is no timeout. The loop exits only when busy or pendingFlag is set, or when
        // cancelled at delay.
        while (true) {
            if (!owner.activity.viewModel.isBusy() &&
                !owner.activity.viewModel.pendingFlag) {
                delay(20L)
                continue
            }
            return
        }
    }
}
