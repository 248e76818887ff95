package unnamed

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.TypeIntrinsics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * kotlinx-coroutines and lifecycle entry points under the names the app's code calls them by.
 * The launch variants take Kotlin's default-argument mask as their last argument: bit 0 set means
 * "no context given" (the scope's own context is used).
 */
object CommonUtils {

    /** The dimension resource in whole pixels for the view's resources (a margin). */
    @JvmStatic
    fun marginPx(view: android.view.View, dimenRes: Int): Int = view.resources.getDimensionPixelSize(dimenRes)

    /** The owner's lifecycleScope, cancelled when the owner is destroyed. */
    @JvmStatic
    fun getOrCreateInstance(owner: LifecycleOwner): LifecycleCoroutineScope = owner.lifecycleScope

    /** Same as getOrCreateInstance. */
    @JvmStatic
    fun lifecycleScope(owner: LifecycleOwner): LifecycleCoroutineScope = owner.lifecycleScope

    /** Same as getOrCreateInstance. */
    @JvmStatic
    fun getLifecycleScope(owner: LifecycleOwner): LifecycleCoroutineScope = owner.lifecycleScope

    /** scope.launch(context) { block() }; a null context or mask bit 0 uses the scope's context. */
    @JvmStatic
    fun startCoroutineWithDefaults(
        scope: CoroutineScope,
        context: CoroutineContext?,
        block: suspend CoroutineScope.() -> Unit,
        mask: Int
    ): Job = scope.launch(if (context == null || mask and 1 != 0) EmptyCoroutineContext else context, block = block)

    /** Same as startCoroutineWithDefaults. */
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, block: suspend CoroutineScope.() -> Unit, mask: Int): Job =
        startCoroutineWithDefaults(scope, context, block, mask)

    /** Same as startCoroutineWithDefaults. */
    @JvmStatic
    fun `launch$default`(scope: CoroutineScope, context: CoroutineContext?, block: suspend CoroutineScope.() -> Unit, mask: Int): Job =
        startCoroutineWithDefaults(scope, context, block, mask)

    /** Same as startCoroutineWithDefaults. */
    @JvmStatic
    fun launchCoroutine(scope: CoroutineScope, context: CoroutineContext?, block: suspend CoroutineScope.() -> Unit, mask: Int): Job =
        startCoroutineWithDefaults(scope, context, block, mask)

    /** Same as startCoroutineWithDefaults. */
    @JvmStatic
    fun launchMain(scope: CoroutineScope, context: CoroutineContext?, block: suspend CoroutineScope.() -> Unit, mask: Int): Job =
        startCoroutineWithDefaults(scope, context, block, mask)

    /** Same as startCoroutineWithDefaults. */
    @JvmStatic
    fun `startCoroutine$default`(scope: CoroutineScope, context: CoroutineContext?, block: suspend CoroutineScope.() -> Unit, mask: Int): Job =
        startCoroutineWithDefaults(scope, context, block, mask)

    /** runBlocking(context) { block() }: runs the block on context and blocks until it is done. */
    @JvmStatic
    fun <T> runBlockingEventLoop(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
        runBlocking(context, block)

    /** withContext(context) { block() }. */
    @JvmStatic
    suspend fun <T> withCoroutineContext(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
        withContext(context, block)

    /** Casts to a function of the given arity or throws ClassCastException (Kotlin's checkcast). */
    @JvmStatic
    fun checkFunctionArity(arity: Int, function: Any?): Any? =
        TypeIntrinsics.beforeCheckcastToFunctionOfArity(function, arity)

    /** Whether the object is a Kotlin function of that arity. */
    @JvmStatic
    fun isFunctionOfArity(arity: Int, function: Any?): Boolean = TypeIntrinsics.isFunctionOfArity(function, arity)

    /** The element at index, or null when the index is out of range. */
    @JvmStatic
    fun <T> getOrNull(index: Int, list: List<T>): T? = list.getOrNull(index)
    /**
     * Gives a view tree the current theme's colours (ThemeManager): the accent tints check boxes,
     * radio buttons, switches, progress bars and seek bars, and an accent tint marks selected text
     * in input fields. Texts and backgrounds set by the caller stay as they are.
     */
    @JvmStatic
    fun applyTheme(view: android.view.View) {
        val theme = ThemeManager.themeLock.forContext(view.context).currentTheme
        applyThemeColors(view, theme)
    }

    /** The activity content: the theme's background behind the layout, then applyTheme. */
    @JvmStatic
    fun styleContentView(view: android.view.View) {
        val theme = ThemeManager.themeLock.forContext(view.context).currentTheme
        view.setBackgroundColor(theme.background)
        applyThemeColors(view, theme)
    }

    private fun applyThemeColors(view: android.view.View, theme: ThemeColors) {
        val accent = android.content.res.ColorStateList.valueOf(theme.accent)
        when (view) {
            is android.widget.Switch -> {
                view.thumbTintList = accent
                view.trackTintList = accent
            }
            is androidx.appcompat.widget.SwitchCompat -> {
                view.thumbTintList = accent
                view.trackTintList = accent
            }
            is android.widget.CompoundButton -> view.buttonTintList = accent
            is android.widget.SeekBar -> {
                view.progressTintList = accent
                view.thumbTintList = accent
            }
            is android.widget.ProgressBar -> {
                view.progressTintList = accent
                view.indeterminateTintList = accent
            }
            is android.widget.EditText -> view.highlightColor = androidx.core.graphics.ColorUtils.setAlphaComponent(theme.accent, 0x66)
        }
        if (view is android.view.ViewGroup) {
            for (i in 0 until view.childCount) applyThemeColors(view.getChildAt(i), theme)
        }
    }
}
