/*
 * Rebuilds a profile list view from the database. All user profiles are read on the IO dispatcher,
 * then, back on the caller's dispatcher, the container is cleared and one row per profile is
 * added. Because views are touched after withContext returns, the caller must run on the main
 * thread.
 */
package unnamed

import android.content.Context
import android.util.Log
import android.widget.LinearLayout
import com.drasatix.player.database.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the profiles on the IO dispatcher, then rebuilds the rows in [container]
 * via [AvatarRowFactory.createProfileRow].
 */
internal suspend fun refreshProfileList(
    container: LinearLayout,
    appContext: Context,
    context: Context,
    accent: Int,
    textPrimary: Int,
    textSecondary: Int,
    bgItem: Int,
    itemRadius: Float,
    dp: Float
) {
    try {
        // withContext resumes on the caller's dispatcher once the query returns.
        val list = withContext(Dispatchers.IO) {
            AppDatabase.getInstance(appContext).profileDao().getAllUserProfiles()
        }
        if (SupportLogger.isActive()) SupportLogger.log(
            'D', "DASH_DEBUG_PROFILES",
            "[Management] refreshList ASYNC: ${list.size} Profile geladen"
        )
        // UI neu aufbauen
        container.removeAllViews()
        for (profile in list) {
            // A failed cast throws part way through the loop, and the catch below logs it, so the
            // container can be left holding only some of the rows.
            val pData = profile as UserProfile
            // Each row gets its own LayoutInvoker built from the same container and styling
            // values.
            container.addView(
                AvatarRowFactory.createProfileRow(
                    context, pData, textPrimary, bgItem, itemRadius, dp,
                    LayoutInvoker(
                        context, container, accent, textPrimary, textSecondary, bgItem, itemRadius, dp, 1
                    )
                )
            )
        }
        if (SupportLogger.isActive()) SupportLogger.log(
            'D', "DASH_DEBUG_PROFILES",
            "[Management] refreshList ASYNC: UI aktualisiert (${list.size} Zeilen)"
        )
    } catch (e: Throwable) {
        // Any Throwable, cancellation included, is logged here and the function then returns
        // normally.
        if (SupportLogger.isActive()) SupportLogger.log(
            'E', "DASH_DEBUG_PROFILES",
            "[Management] refreshList ASYNC FEHLER: ${e.javaClass.simpleName}: ${e.message}\n${Log.getStackTraceString(
                e
            )}"
        )
    }
}
