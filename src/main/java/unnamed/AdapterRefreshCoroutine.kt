/*
 * Hands the view model's global number map to the given channel adapter.
 */
package unnamed

import com.drasatix.player.MainActivity

suspend inline fun MainActivity.adapterRefreshCoroutine(currentAdapter: ChannelAdapter) {
    currentAdapter.setGlobalNumberMap(viewModel.globalNumberMap)
}
