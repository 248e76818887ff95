package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The background logo reload that SettingsScreenBinder.refreshChannelLogos launches on the IO
 * dispatcher: applyLogoPreferenceCoroutine(screen, useXml, refreshUi). The last constructor
 * argument is the decompiled lambda's completion slot; callers pass null and it is not used.
 */
class LogoReloadBlock(
    private val screen: SettingsScreen,
    private val useXml: Boolean,
    private val refreshUi: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        applyLogoPreferenceCoroutine(screen, useXml, refreshUi)
    }
}
