package unnamed

import android.view.View
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The once-per-process background inflation of the main screen's layout: whether it was started,
 * when it started and finished, and the inflated view.
 */
object PreInflateState {
    @JvmField
    val started = AtomicBoolean(false)

    @JvmField
    @Volatile
    var startedAt: Long = 0L

    @JvmField
    @Volatile
    var finishedAt: Long = 0L

    @JvmField
    @Volatile
    var view: View? = null
}
