package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children

/**
 * Erzeugt eine Sequenz aller Views im Baum (die View selbst zuerst, dann alle Nachfahren).
 */
fun View.allViews(): Sequence<View> = sequence {
    yield(this@allViews)
    if (this@allViews is ViewGroup) {
        // Depth-first pre-order and lazy: children are only visited as the sequence is consumed.
        yieldAll(children.asSequence().flatMap { it.allViews() })
    }
}
