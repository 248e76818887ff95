/*
 * Adds the binding as an observer of its lifecycle, or cancels the scope's Job if there is one.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

fun LifecycleCoroutineBinding.collectLifecycleObserver(scope: CoroutineScope) {
        // Only DESTROYED fails this check, because it is the one state below INITIALIZED.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) lifecycle.addObserver(this)
        else scope.coroutineContext[Job]?.cancel()
    }
