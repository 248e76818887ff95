/*
 * Shows a long toast that reports a failed profile deletion, using the throwable's message or,
 * when that is null, its class's simple name. Any error while showing the toast is swallowed.
 */
package unnamed

import android.content.Context
import android.widget.Toast

class ProfileDeleteErrorToastCoroutine  constructor (private val appContext: Context, private val t: Throwable) {

    suspend fun run() {
        try {
            Toast.makeText(appContext, "Profil konnte nicht gelöscht werden: " + (if (t.message == null) t::class.java.simpleName else t.message), Toast.LENGTH_LONG).show()
        } catch (ignored: Throwable) {
        }
    }
}
