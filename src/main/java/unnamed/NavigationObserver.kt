package unnamed

import androidx.lifecycle.Observer
import com.drasatix.player.MainActivity

/** Shows the pane that MainActivity.navigationState names (one of PaneManager's pane numbers). */
class NavigationObserver(private val activity: MainActivity) : Observer<Int> {
    override fun onChanged(value: Int) {
        activity.paneController.showPane(value, false)
    }
}
