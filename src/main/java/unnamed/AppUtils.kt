/*
 * Holds helpers for the settings screen, the autostart permission prompts, key dispatch, theme
 * easing, locale storage, HTTP dates and headers, rounding, byte arithmetic and coroutines, all in
 * the companion object of an abstract base type. The SMB and WebDAV refresh methods rebuild their
 * rows, link D-pad focus between the rows and the two setup buttons, then call setupSmbFocusChain
 * and refresh the recording targets. The permission chain starts in maybeRequestMissingPermissions
 * or showAutostartDialog, gathers missing items in collectMissingAutostartPermissions, and shows
 * one item at a time in showNextPermissionStep until each has been tried; then
 * showManualHintDialog lists what is left. The chain keeps its state in shared preferences: a flow
 * flag, the set of labels already tried, a last-prompt time and a check version. State in memory
 * is limited to the reflection cache used by dispatchKeyEventCompat and the lock around the
 * app-locale record file.
 */
package unnamed

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Path
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import android.system.Os
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import android.util.TypedValue
import android.util.Xml
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewAnimationUtils
import android.view.Window
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import android.view.animation.PathInterpolator
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import com.drasatix.player.R
import com.google.android.material.appbar.MaterialToolbar
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.lang.ref.Reference
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.ArrayList
import java.util.Arrays
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.LinkedHashSet
import java.util.Locale
import java.util.UUID
import com.google.common.base.Preconditions
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.awaitCancellation
import androidx.core.graphics.PathParser
import androidx.core.util.Pools
import androidx.core.view.KeyEventDispatcher
import androidx.constraintlayout.core.motion.utils.CurveFit
import coil.size.Dimension
import coil.size.Size
import com.google.android.material.circularreveal.CircularRevealWidget
import com.google.android.material.resources.MaterialAttributes
import okhttp3.Headers
import okhttp3.TlsVersion

/**
 * Base type of unrelated helpers merged into one class (ByteArrayBody and StartupCallback extend it).
 */
abstract class AppUtils {
    /**
     * Subclasses supply these abstract members; the companion helpers below work on their own
     * arguments and do not depend on them.
     */
    @Throws(java.io.IOException::class) abstract fun setCallback(p0: okio.BufferedSink?)

    abstract fun setListener(p0: androidx.emoji2.text.MetadataRepo?)

    abstract fun onError(p0: Throwable?)

    abstract fun isReady(): Boolean

    abstract fun getTimePoints(): DoubleArray?

    abstract fun getPos(p0: Double, p1: FloatArray?)

    abstract fun getPosArray(p0: Double, p1: DoubleArray?)

    abstract fun getVelocity(p0: Double): Double

    abstract fun getVelocityArray(p0: Double, p1: DoubleArray?)

    abstract fun getSlope(p0: Double): Double

    abstract fun getCurve(): okhttp3.MediaType?

    abstract fun getTimeMillis(): Long

    abstract fun getChildView(p0: Int): View?

    companion object {
        // Set after the first onMenuKeyEvent lookup in dispatchKeyEventCompat, whether or not the
        // method was found, so later menu-key events reuse the cached result instead of reflecting
        // again.
        @JvmField
        var methodResolved = false

        // Set after the first lookup of Dialog's mOnKeyListener field in dispatchKeyEventCompat,
        // found or not, so the reflection is not repeated on later key events.
        @JvmField
        var fieldResolved = false

        // Cached result of the onMenuKeyEvent(KeyEvent) lookup on the action bar's class; it stays
        // null when getMethod failed, and then the menu key is never offered to the action bar.
        @JvmField
        var onMenuKeyEventMethod: Method? = null

        // Cached, already accessible Dialog.mOnKeyListener field; null when the field was not
        // found, which skips the step that offers the event to the dialog's own key listener.
        @JvmField
        var onKeyListenerField: Field? = null

        @JvmField
        var emptyPair: kotlin.Triple<Any?, Any?, Any?>? = null

        // Monitor shared by readAppLocales and writeAppLocales, so a read in one of them never
        // overlaps a write or delete of the locale record file done by the other.
        @JvmField
        val lock: Any = Any()

        @JvmField
        val emptyFactoryPair: kotlin.Triple<Any?, Any?, Any?> = kotlin.Triple(null, null, null)

        // Holds at most three released objects for reuse; acquire returns null when the pool is
        // empty, and SimplePool throws if the same instance is released twice.
        @JvmField
        val pool: Pools.SimplePool<Any> = Pools.SimplePool(3)

        /** AppUtils3's message toast, under the names some callers use on this class. */
        @JvmStatic
        fun showToast(context: Context, message: String) = AppUtils3.showToast(context, message)

        // Same toast as showToast, offered under a second name; both pass straight through to
        // AppUtils3.
        @JvmStatic
        fun show(context: Context, message: String) = AppUtils3.showToast(context, message)

        // Finds the child that shows the navigation icon by identity: the first direct ImageButton
        // child whose drawable is the exact Drawable instance that getNavigationIcon returns. It
        // returns null when no icon is set or when no direct child holds that instance.
        @JvmStatic
        fun findNavigationButton(toolbar: Toolbar): ImageButton? {
            val navIcon = toolbar.getNavigationIcon()
            if (navIcon == null) {
                return null
            }
            val n = toolbar.childCount
            var i = 0
            while ((i < n)) {
                val v = toolbar.getChildAt(i)
                // === compares references, so a different Drawable object that looks the same does
                // not match.
                if (v is ImageButton && v.getDrawable() === navIcon) {
                    return v
                }
                i++
            }
            return null
        }

        // Returns the first direct ActionMenuView child or null; only direct children of the
        // toolbar are checked, not views nested inside them.
        @JvmStatic
        fun findActionMenuView(toolbar: Toolbar): ActionMenuView? {
            val n = toolbar.childCount
            var i = 0
            while ((i < n)) {
                val v = toolbar.getChildAt(i)
                if (v is ActionMenuView) return v
                i++
            }
            return null
        }

        // Collects every direct TextView child whose text equals text. TextUtils.equals compares
        // the characters, so a String and a styled text with the same characters match. The result
        // is never null: an empty list means no match.
        @JvmStatic
        fun findTextViewsWithText(
            toolbar: MaterialToolbar,
            text: CharSequence?
        ): java.util.ArrayList<TextView> {
            val out = java.util.ArrayList<TextView>()
            val n = toolbar.childCount
            var i = 0
            while ((i < n)) {
                val childAt = toolbar.getChildAt(i)
                if (childAt is TextView && TextUtils.equals(
                        childAt.text, text
                    )
                ) {
                    out.add(childAt)
                }
                i++
            }
            return out
        }

        // Rebuilds the SMB history rows in ll_smb_list from settingsStore and links focus between
        // btn_setup_smb, the rows and btn_setup_webdav. The container is cleared first, so
        // repeated calls leave a single set of rows. After the rows exist it installs the setup
        // buttons' key listeners and refreshes the recording targets, in that order.
        @JvmStatic
        fun refreshSmbList(fragment: SettingsScreen) {
            // !! throws a NullPointerException if the root layout has no ll_smb_list, so this
            // needs the settings binding to be inflated.
            val container =
                fragment.binding.rootLayout.findViewById<LinearLayout>(R.id.ll_smb_list)!!
            val wdContainer =
                fragment.binding.rootLayout.findViewById<LinearLayout>(R.id.ll_webdav_list)
            val setupSmb = fragment.binding.rootLayout.findViewById<View?>(R.id.btn_setup_smb)
            val setupWd = fragment.binding.rootLayout.findViewById<View?>(R.id.btn_setup_webdav)
            container.removeAllViews()
            // The cast assumes getSmbHistory yields SmbConfig items; rows are added in the list's
            // order.
            val history = fragment.settingsStore.getSmbHistory() as List<SmbConfig>
            if (history.isEmpty()) {
                val emptyText = TextView(fragment.context)
                emptyText.setText(emptyText.getContext().getString(R.string.smb_nicht_verbunden))
                emptyText.setTextColor(emptyText.getContext().getColor(R.color.text_hint))
                // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the value from getDimension is applied
                // as raw pixels with no further scaling.
                emptyText.setTextSize(
                    0,
                    emptyText.getContext().getResources()
                        .getDimension(R.dimen.text_s)
                )
                emptyText.setGravity(Gravity.CENTER)
                emptyText.setPadding(
                    0,
                    emptyText.getContext().getResources()
                        .getDimensionPixelSize(R.dimen.spacing_l),
                    0,
                    0
                )
                container.addView(emptyText)
                // With no rows, down from the SMB setup button moves straight to the WebDAV setup
                // button.
                setupSmb?.setNextFocusDownId(R.id.btn_setup_webdav)
            } else {
                // All ids are generated before any row exists, so each row can point its up and
                // down focus at neighbours that are not built yet.
                val ids = history.map { View.generateViewId() }
                var i = 0
                for (entry in history) {
                    val isFirst = i == 0
                    val isLast = i == history.lastIndex
                    // The label is ip alone when StringUtils2.isNullOrEmpty(entry.path) is true,
                    // otherwise ip + "/" + path; for example ip "nas" and path "media" give
                    // "nas/media".
                    val entryPath =
                        if (StringUtils2.isNullOrEmpty(entry.path)) entry.ip else entry.ip + "/" + entry.path
                    // Eight spaces and U+2716 are added for display only; the click listener gets
                    // entryPath without them.
                    val display = entryPath + "        \u2716"
                    val connectedText = TextView(fragment.context)
                    connectedText.setId(ids[i])
                    connectedText.setText(display)
                    connectedText.setTextColor(connectedText.getContext().getColor(R.color.text_primary))
                    connectedText.setTextSize(
                        0,
                        if (fragment.textSizeMedium > 0) fragment.textSizeMedium else fragment.context.getResources()
                            .getDimension(R.dimen.text_body)
                    )
                    val hPad =
                        connectedText.getContext().getResources()
                            .getDimensionPixelSize(R.dimen.spacing_xxl)
                    val vPad =
                        connectedText.getContext().getResources()
                            .getDimensionPixelSize(R.dimen.spacing_l)
                    // Horizontal padding is spacing_xxl and vertical padding spacing_l, each in
                    // pixels from getDimensionPixelSize.
                    connectedText.setPadding(hPad, vPad, hPad, vPad)
                    val marginTop =
                        connectedText.getContext().getResources()
                            .getDimensionPixelSize(R.dimen.spacing_s)
                    val params =
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                    params.setMargins(0, marginTop, 0, 0)
                    connectedText.setLayoutParams(params)
                    // The selector background is taken from the ThemeManager instance for this
                    // context, so rows follow the current theme when the list is rebuilt.
                    connectedText.setBackground(
                        ThemeManager.themeLock.getInstance(connectedText.getContext()).getSelectorDrawable(
                            connectedText.getContext()
                        )
                    )
                    connectedText.setFocusable(true)
                    connectedText.setClickable(true)
                    connectedText.setGravity(Gravity.CENTER_VERTICAL)
                    // The first row goes up to btn_setup_smb and every other row to the one
                    // before; the last row goes down to btn_setup_webdav and every other row to
                    // the next. With rows A, B and C: A goes up to the SMB button, A goes down to
                    // B, and C goes down to the WebDAV button.
                    connectedText.setNextFocusUpId(if (isFirst) R.id.btn_setup_smb else ids[i - 1])
                    connectedText.setNextFocusDownId(if (isLast) R.id.btn_setup_webdav else ids[i + 1])
                    // SMB rows pass 7 to both listeners, while WebDAV rows pass 6; what each value
                    // selects is decided in FocusColorListener and DialogActionClickListener.
                    connectedText.setOnFocusChangeListener(
                        FocusColorListener(
                            connectedText,
                            7
                        )
                    )
                    // The listener gets the bare label, the fragment and the config entry for this
                    // row, so a click acts on this entry only.
                    connectedText.setOnClickListener(
                        DialogActionClickListener(
                            connectedText,
                            entryPath,
                            fragment,
                            entry,
                            7
                        )
                    )
                    container.addView(connectedText)
                    i++
                }
                // Both ends of the chain are closed: down from the SMB button enters the first row
                // and up from the WebDAV button enters the last SMB row.
                setupSmb?.setNextFocusDownId(ids.first())
                setupWd?.setNextFocusUpId(ids.last())
            }
            // Only when there are no SMB rows does up from the WebDAV button go back to the SMB
            // button; otherwise the link to the last row set above stays.
            if (history.isEmpty() && setupWd != null) {
                setupWd.setNextFocusUpId(R.id.btn_setup_smb)
            }
            // Runs after the rows are built; it needs all four views and returns without change if
            // any of them is missing.
            setupSmbFocusChain(fragment)
            AppUtils3.refreshRecordingTargets(fragment)
        }

        // Installs key listeners on both setup buttons and hands them the list layouts and the
        // other button; what each key does is decided in KeyNavigationListener and
        // WebdavKeyListener. If any of the four views is missing it returns before setting either
        // listener, so the buttons keep whatever listeners they had.
        @JvmStatic
        fun setupSmbFocusChain(er: SettingsScreen) {
            val llSmb =
                er.binding.rootLayout.findViewById<LinearLayout?>(R.id.ll_smb_list) ?: return
            val llWebdav =
                er.binding.rootLayout.findViewById<LinearLayout?>(R.id.ll_webdav_list) ?: return
            val btnSmb = er.binding.rootLayout.findViewById<View?>(R.id.btn_setup_smb) ?: return
            val btnWebdav =
                er.binding.rootLayout.findViewById<View?>(R.id.btn_setup_webdav) ?: return

            btnSmb.setOnKeyListener(KeyNavigationListener(llSmb, btnWebdav, 3))
            btnWebdav.setOnKeyListener(WebdavKeyListener(llSmb, btnSmb, llWebdav))
        }

        // Rebuilds the WebDAV rows in ll_webdav_list the way refreshSmbList builds the SMB rows,
        // with labels made from each URL. It leaves the SMB rows alone but ends with the same
        // key-listener setup and recording-target refresh.
        @JvmStatic
        fun refreshWebdavList(er: SettingsScreen) {
            // !! throws if the layout has no ll_webdav_list; the view is cleared before new rows
            // are added, so calling this again does not duplicate rows.
            val wdContainer =
                er.binding.rootLayout.findViewById<LinearLayout>(R.id.ll_webdav_list)!!
            val setupWdBtn = er.binding.rootLayout.findViewById<View?>(R.id.btn_setup_webdav)
            wdContainer.removeAllViews()

            val history = er.settingsStore.getWebdavHistory() as List<WebDavConfig>

            if (history.isEmpty()) {
                val emptyText = TextView(er.context)
                emptyText.setText(emptyText.getContext().getString(R.string.smb_nicht_verbunden))
                emptyText.setTextColor(emptyText.getContext().getColor(R.color.text_hint))
                emptyText.setTextSize(
                    0,
                    emptyText.getContext().getResources()
                        .getDimension(R.dimen.text_s)
                )
                emptyText.setGravity(Gravity.CENTER)
                emptyText.setPadding(
                    0,
                    emptyText.getContext().getResources()
                        .getDimensionPixelSize(R.dimen.spacing_l),
                    0,
                    0
                )
                wdContainer.addView(emptyText)
                // With no rows, down from the WebDAV button points at its own id, so focus stays
                // on the button.
                setupWdBtn?.setNextFocusDownId(R.id.btn_setup_webdav)
            } else {
                val ids = history.map { View.generateViewId() }
                var i = 0
                for (src in history) {
                    val isFirst = i == 0
                    val isLast = i == history.lastIndex

                    val shortUrl = src.url
                        .replace("https://", "", ignoreCase = false)
                        .replace("http://", "", ignoreCase = false)
                    // The label is what StringUtils2.substringAfterIndex returns for "/" with
                    // shortUrl as the fallback, followed by "/" and path when path is not empty.
                    var entryPath = StringUtils2.substringAfterIndex(shortUrl, "/", shortUrl)
                    val path = src.path
                    if (!StringUtils2.isNullOrEmpty(path)) entryPath = entryPath + "/" + path
                    val display = entryPath + "        \u2716"

                    val connectedText = TextView(er.context)
                    connectedText.setId(ids[i])
                    connectedText.setText(display)
                    connectedText.setTextColor(connectedText.getContext().getColor(R.color.text_primary))
                    connectedText.setTextSize(
                        0,
                        if (er.textSizeMedium > 0) er.textSizeMedium else er.context.getResources()
                            .getDimension(R.dimen.text_body)
                    )
                    val hPad =
                        connectedText.getContext().getResources()
                            .getDimensionPixelSize(R.dimen.spacing_xxl)
                    val vPad =
                        connectedText.getContext().getResources()
                            .getDimensionPixelSize(R.dimen.spacing_l)
                    connectedText.setPadding(hPad, vPad, hPad, vPad)

                    val marginTop =
                        connectedText.getContext().getResources()
                            .getDimensionPixelSize(R.dimen.spacing_s)
                    val params =
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                    params.setMargins(0, marginTop, 0, 0)
                    connectedText.setLayoutParams(params)

                    connectedText.setBackground(
                        ThemeManager.themeLock.getInstance(connectedText.getContext()).getSelectorDrawable(
                            connectedText.getContext()
                        )
                    )
                    connectedText.setFocusable(true)
                    connectedText.setClickable(true)
                    connectedText.setGravity(Gravity.CENTER_VERTICAL)
                    // The first row goes up to the WebDAV button; the last row's down link points
                    // at its own id, so down focus stops on the last row.
                    connectedText.setNextFocusUpId(if (isFirst) R.id.btn_setup_webdav else ids[i - 1])
                    connectedText.setNextFocusDownId(if (isLast) ids[i] else ids[i + 1])
                    connectedText.setOnFocusChangeListener(
                        FocusColorListener(
                            connectedText,
                            6
                        )
                    )
                    connectedText.setOnClickListener(
                        DialogActionClickListener(
                            connectedText,
                            entryPath,
                            er,
                            src,
                            6
                        )
                    )
                    wdContainer.addView(connectedText)
                    i++
                }
                // Down from the WebDAV button enters the first row; its up link is not set here
                // and keeps the value that refreshSmbList gave it.
                setupWdBtn?.setNextFocusDownId(ids.first())
            }
            setupSmbFocusChain(er)
            AppUtils3.refreshRecordingTargets(er)
        }

        @JvmStatic
        fun handleUnhandledKeyEvent(v: View, event: KeyEvent): Boolean {
            // Below API 28 androidx.core keeps the per-view state in a view tag: a key captured on
            // key down goes to its receiver's unhandled-key listeners before the view hierarchy
            // sees it, and a repeated delivery of the same event does nothing. From API 28 the
            // platform does this itself.
            return KeyEventDispatcher.dispatchBeforeHierarchy(v, event)
        }

        // Decides whether to start the autostart permission chain. It skips when the
        // auto_start_boot toggle is off (it defaults to on), when nothing is missing, or when the
        // last prompt was under seven days ago and the stored check version is already 2.
        // Otherwise it records the prompt time and version, clears the set of tried items and
        // shows the first step. Any Throwable is logged at level W and swallowed, so callers never
        // see an exception.
        @JvmStatic
        fun maybeRequestMissingPermissions(context: Context) {
            try {
                // Hauptschalter aus → komplett überspringen
                val settings = AppSettings(context)
                if (!settings.prefs.getBoolean("auto_start_boot", true)) {
                    // The flow flag is cleared on each skip path, so resumePermissionFlow cannot
                    // continue a chain that this call decided not to run.
                    setPermissionFlowActive(context, false)
                    if (SupportLogger.isActive()) {
                        SupportLogger.log(
                            'D',
                            "DASH_DEBUG_SETTINGS",
                            "[maybeRequestMissingPermissions] Toggle aus \u2014 skip"
                        )
                    }
                    return
                }

                val missing = collectMissingAutostartPermissions(context)
                if (missing.isEmpty()) {
                    // Alles erteilt — Flow-Flag ggf. aufräumen
                    setPermissionFlowActive(context, false)
                    if (SupportLogger.isActive()) {
                        SupportLogger.log(
                            'D',
                            "DASH_DEBUG_SETTINGS",
                            "[maybeRequestMissingPermissions] Keine fehlenden Berechtigungen \u2014 skip"
                        )
                    }
                    return
                }
                val prefs = context.getSharedPreferences("iptv_player_prefs", Context.MODE_PRIVATE)
                val last = prefs.getLong("autostart_last_perm_prompt", 0L)
                val now = System.currentTimeMillis()
                // 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms. For example, a prompt 72 hours ago
                // with version 2 gives now − last = 259,200,000, which is below oneWeek, so the
                // call skips and logs 72h.
                val oneWeek = 7L * 24 * 60 * 60 * 1000

                // Solange die gespeicherte Check-Version unter 2 liegt, wird die 7-Tage-Sperre übergangen.
                val checkVersion = prefs.getInt("autostart_perm_check_version", 0)
                val forceReprompt = checkVersion < 2

                // last > 0 lets a first run through, since the stored default is 0. A clock set
                // backwards makes now − last negative, which is also below oneWeek and so skips as
                // well.
                if (!forceReprompt && last > 0 && (now - last) < oneWeek) {
                    if (SupportLogger.isActive()) {
                        val ageH = (now - last) / (60 * 60 * 1000)
                        SupportLogger.log(
                            'D',
                            "DASH_DEBUG_SETTINGS",
                            "[maybeRequestMissingPermissions] Dedupe: vor ${ageH}h zuletzt geprompted \u2014 skip"
                        )
                    }
                    return
                }
                if (forceReprompt && SupportLogger.isActive()) {
                    SupportLogger.log(
                        'D',
                        "DASH_DEBUG_SETTINGS",
                        "[maybeRequestMissingPermissions] Zwangs-Recheck nach Update (Version $checkVersion -> 2) \u2014 7-Tage-Sperre ignoriert"
                    )
                }

                // The time and version are saved before any dialog appears, so a prompt that is
                // dismissed or fails still starts the seven-day wait. apply() writes in the
                // background, but later reads in this process see the values at once.
                prefs.edit()
                    .putLong("autostart_last_perm_prompt", now)
                    .putInt("autostart_perm_check_version", 2)
                    .apply()

                if (SupportLogger.isActive()) {
                    SupportLogger.log(
                        'D',
                        "DASH_DEBUG_SETTINGS",
                        "[maybeRequestMissingPermissions] ${missing.size} Berechtigungen fehlen \u2014 starte Kette"
                    )
                }
                // Clearing the tried set first makes this chain start again from the first missing
                // item instead of skipping items tried in an earlier chain.
                clearAutostartAttempt(context)
                showNextPermissionStep(context, missing)
            } catch (t: Throwable) {
                if (SupportLogger.isActive()) {
                    SupportLogger.log(
                        'W',
                        "DASH_DEBUG_SETTINGS",
                        "[maybeRequestMissingPermissions] Fehler: ${t.message}"
                    )
                }
            }
        }

        /** Setzt die Berechtigungs-Kette fort, falls sie aktiv war. */
        @JvmStatic
        fun resumePermissionFlow(context: Context) {
            // The flag is cleared before anything else, so if the toggle is off or a later step
            // throws, a second call does not resume again. This class only ever writes false to
            // the flag, and showNextPermissionStep leaves it as it is.
            try {
                val prefs = context.getSharedPreferences("iptv_player_prefs", Context.MODE_PRIVATE)
                val flowActive = prefs.getBoolean("autostart_perm_flow_active", false)
                if (!flowActive) return
                setPermissionFlowActive(context, false)

                val settings = AppSettings(context)
                // Toggle off ends the chain without showing anything; the flag is already false at
                // this point.
                if (!settings.prefs.getBoolean("auto_start_boot", true)) return

                // The list is gathered fresh, so an item the user granted in system settings since
                // the last step is no longer offered.
                val missing = collectMissingAutostartPermissions(context)
                if (missing.isEmpty()) {
                    setPermissionFlowActive(context, false)
                    if (SupportLogger.isActive()) {
                        SupportLogger.log(
                            'D',
                            "DASH_DEBUG_SETTINGS",
                            "[resumePermissionFlow] Alle Autostart-Berechtigungen erteilt \u2705"
                        )
                    }
                    return
                }
                if (SupportLogger.isActive()) {
                    SupportLogger.log(
                        'D',
                        "DASH_DEBUG_SETTINGS",
                        "[resumePermissionFlow] Noch ${missing.size} offen \u2014 naechster Schritt"
                    )
                }
                showNextPermissionStep(context, missing)
            } catch (t: Throwable) {
                if (SupportLogger.isActive()) {
                    SupportLogger.log(
                        'W',
                        "DASH_DEBUG_SETTINGS",
                        "[resumePermissionFlow] Fehler: ${t.message}"
                    )
                }
            }
        }

        /** Zeigt Dialog fuer die naechste noch nicht versuchte fehlende Berechtigung. */
        @JvmStatic
        fun showNextPermissionStep(context: Context, missing: ArrayList<Pair2>) {
            // Shows a dialog for the first missing item not yet tried, or ends the chain when
            // every item has been tried. It reads the tried set from preferences but does not
            // write to it; recording a try is left to the button and cancel listeners wired below.
            val attempted = loadAutostartAttempted(context)
            // Items are matched against the tried set by their label string (Pair2.first). Labels
            // come from getString, so they follow the current locale.
            val target = missing.firstOrNull { !attempted.contains(it.first as String) }
            // When every missing item has been tried, the chain ends with the flow flag off, and
            // one dialog lists all missing labels if any remain; for example, overlay and battery
            // both tried but still missing give a hint with two bullets.
            if (target == null) {
                setPermissionFlowActive(context, false)
                if (SupportLogger.isActive()) {
                    SupportLogger.log(
                        'D',
                        "DASH_DEBUG_SETTINGS",
                        "[showNextPermissionStep] Alle offenen Schritte bereits versucht \u2014 Kette beendet"
                    )
                }
                // An empty list reaches this point only when the caller passed no missing items;
                // then nothing is shown.
                if (missing.isEmpty()) return
                showManualHintDialog(context, missing.map { it.first as String })
                return
            }

            val theme = ThemeManager.themeLock.getInstance(context)
            val resources = context.resources
            val dynamicPadding = resources.getDimensionPixelSize(R.dimen.padding_lg)
            val dynamicMarginSmall = resources.getDimensionPixelSize(R.dimen.padding_md)

            val customView = LinearLayout(context)
            customView.orientation = LinearLayout.VERTICAL
            customView.setPadding(
                dynamicPadding,
                dynamicPadding,
                dynamicPadding,
                dynamicMarginSmall
            )

            val titleView = TextView(context)
            titleView.text = context.getString(R.string.autostart_setup_title)
            titleView.setTextColor(theme.currentTheme.titleColor)
            // Unit 0 is pixels, as in the list rows above, so text_title is applied exactly as
            // getDimension returns it.
            titleView.setTextSize(0, resources.getDimension(R.dimen.text_title))
            titleView.typeface = Typeface.DEFAULT_BOLD
            titleView.setPadding(0, 0, 0, dynamicMarginSmall)
            customView.addView(titleView)

            // target.first is used both as the bullet text here and as the positive button label.
            val msgTextStr = context.getString(R.string.autostart_check_problems_intro) +
                    "\u2022  ${target.first}\n" +
                    context.getString(R.string.autostart_check_problems_outro)
            val msgText = TextView(context)
            msgText.text = msgTextStr
            msgText.setTextColor(theme.currentTheme.textColor)
            msgText.setTextSize(0, resources.getDimension(R.dimen.text_body))
            msgText.setLineSpacing(0f, 1.2f)
            msgText.setPadding(0, 0, 0, dynamicPadding)
            customView.addView(msgText)

            // The positive button carries the target's label and its Pair2 to
            // SettingsClickListener2; the negative button and cancel go to DialogClickListener2(0)
            // and CancelAutostartListener. Any update to the tried set or flow flag happens in
            // those classes.
            val builder = AlertDialog.Builder(context, R.style.ProfessionalDialog)
            builder.setView(customView)

            builder.setPositiveButton(target.first as String, SettingsClickListener2(context, target, 0))
            builder.setNegativeButton(R.string.autostart_button_later, DialogClickListener2(0, context))
            builder.setOnCancelListener(CancelAutostartListener(context))

            val dialog = builder.create()

            // Window and button styling run only after a successful show, because AlertDialog
            // creates its buttons while it is shown; earlier, getButton returns null and
            // styleDialogButtons would change nothing.
            if (DialogUtils.showSafely(dialog)) {
                try {
                    val window = dialog.window
                    if (window != null) {
                        window.setBackgroundDrawableResource(R.drawable.rounded_overlay_bg)
                        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                        // A dim amount of 0.7 darkens the content behind the dialog to 70% of full
                        // dimming; FLAG_DIM_BEHIND must be set for it to apply.
                        window.setDimAmount(0.7f)
                    }
                    styleDialogButtons(dialog, theme)
                } catch (e: Throwable) {
                    if (SupportLogger.isActive()) {
                        SupportLogger.log(
                            'W',
                            "DASH_DEBUG_SETTINGS",
                            "showNextPermissionStep Window-Styling fehlgeschlagen: ${e.message}"
                        )
                    }
                }
            }
        }

        /** Sammelt die fehlenden Berechtigungen fuer den Autostart-Flow. */
        @JvmStatic
        fun collectMissingAutostartPermissions(context: Context): java.util.ArrayList<Pair2> {
            // Returns label and action pairs in a fixed order: overlay, battery optimisation,
            // full-screen intent, then at most one device autostart settings screen. A probe that
            // throws counts as granted, so errors never add an item, and an empty list means there
            // is nothing to ask for.
            val out = java.util.ArrayList<Pair2>()

            val canOverlay = try {
                Settings.canDrawOverlays(context)
            } catch (_: Throwable) {
                true
            }

            if (!canOverlay) {
                out.add(
                    Pair2(
                        context.getString(R.string.autostart_action_overlay),
                        PermissionSettingsAction(
                            context,
                            0
                        )
                    )
                )
            }

            val isIgnoringBatt = try {
                val pm = context.getSystemService(Context.POWER_SERVICE) as? PowerManager
                // A missing PowerManager counts as already ignoring optimisation, so no battery
                // item is added.
                pm?.isIgnoringBatteryOptimizations(context.packageName) ?: true
            } catch (_: Throwable) {
                true
            }

            if (!isIgnoringBatt) {
                out.add(
                    Pair2(
                        context.getString(R.string.autostart_action_battery),
                        PermissionSettingsAction(
                            context,
                            1
                        )
                    )
                )
            }

            // Below API 34 (UPSIDE_DOWN_CAKE) the check is skipped and counts as allowed. On 34
            // and above, a missing NotificationManager gives false and adds the item, while a
            // throw counts as allowed.
            val canFullScreen = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                try {
                    val nm =
                        context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
                    nm?.canUseFullScreenIntent() ?: false
                } catch (_: Throwable) {
                    true
                }
            } else {
                true
            }

            if (!canFullScreen) {
                out.add(
                    Pair2(
                        context.getString(R.string.autostart_action_fullscreen),
                        PermissionSettingsAction(
                            context,
                            2
                        )
                    )
                )
            }

            // Hersteller-Autostart-Seiten: MIUI, Huawei, ColorOS/OPPO, Vivo, OnePlus, Samsung, Asus, Letv, Meizu
            val pm2 = context.packageManager
            // Candidates are tried in list order, and only the first one that resolves is offered,
            // so at most one device settings entry appears.
            val candidates = Arrays.asList(
                ComponentName(
                    "com.miui.securitycenter",
                    "com.miui.permcenter.autostart.AutoStartManagementActivity"
                ),
                ComponentName(
                    "com.huawei.systemmanager",
                    "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"
                ),
                ComponentName(
                    "com.huawei.systemmanager",
                    "com.huawei.systemmanager.optimize.process.ProtectActivity"
                ),
                ComponentName(
                    "com.coloros.safecenter",
                    "com.coloros.safecenter.permission.startup.StartupAppListActivity"
                ),
                ComponentName(
                    "com.coloros.safecenter",
                    "com.coloros.safecenter.startupapp.StartupAppListActivity"
                ),
                ComponentName(
                    "com.oppo.safe",
                    "com.oppo.safe.permission.startup.StartupAppListActivity"
                ),
                ComponentName(
                    "com.vivo.permissionmanager",
                    "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"
                ),
                ComponentName(
                    "com.oneplus.security",
                    "com.oneplus.security.chainlaunch.view.ChainLaunchAppListActivity"
                ),
                ComponentName(
                    "com.samsung.android.lool",
                    "com.samsung.android.sm.ui.battery.BatteryActivity"
                ),
                ComponentName(
                    "com.asus.mobilemanager",
                    "com.asus.mobilemanager.MainActivity"
                ),
                ComponentName(
                    "com.letv.android.letvsafe",
                    "com.letv.android.letvsafe.AutobootManageActivity"
                ),
                ComponentName("com.meizu.safe", "com.meizu.safe.security.SHOW_APPSEC")
            )

            var manufacturerIntent: Intent? = null
            for (component in candidates) {
                try {
                    // getActivityInfo throws when the component is not installed, and the empty
                    // catch moves on to the next candidate. A found activity is used only if it is
                    // exported or belongs to this app, since starting another app's non-exported
                    // activity fails.
                    val ai = pm2.getActivityInfo(component, 0)
                    if (!ai.exported && ai.packageName != context.packageName) {
                        continue
                    }
                    // FLAG_ACTIVITY_NEW_TASK lets the intent be started from a context that is not
                    // an Activity.
                    manufacturerIntent = Intent().apply {
                        setComponent(component)
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    break
                } catch (_: Throwable) {
                }
            }

            if (manufacturerIntent != null) {
                out.add(
                    Pair2(
                        context.getString(R.string.autostart_action_manufacturer),
                        MultiActionCallback(
                            context,
                            manufacturerIntent,
                            1
                        )
                    )
                )
            }

            return out
        }

        /** Persistiertes Set der bereits versuchten Permission-IDs. */
        @JvmStatic
        fun loadAutostartAttempted(context: Context): MutableSet<String> {
            // Returns a new mutable copy of the stored set, so callers can add to it without
            // touching the instance SharedPreferences returned, which must not be modified. A null
            // set or any failure yields an empty set.
            return try {
                val prefs = context.getSharedPreferences("iptv_player_prefs", Context.MODE_PRIVATE)
                val stringSet = prefs.getStringSet("autostart_perm_flow_attempted", emptySet())
                if (stringSet != null) stringSet.toMutableSet() else LinkedHashSet()
            } catch (_: Throwable) {
                LinkedHashSet()
            }
        }

        /** Setzt das Set der bereits versuchten Permission-IDs zurueck. */
        @JvmStatic
        fun clearAutostartAttempt(context: Context) {
            // Removes the key instead of storing an empty set; loadAutostartAttempted then returns
            // an empty set. Errors are swallowed.
            try {
                val prefs = context.getSharedPreferences("iptv_player_prefs", Context.MODE_PRIVATE)
                prefs.edit().remove("autostart_perm_flow_attempted").apply()
            } catch (_: Throwable) {
            }
        }

        @JvmStatic
        fun openAppInfoSettings(context: Context) {
            // Opens this app's system details page through the APPLICATION_DETAILS_SETTINGS action
            // with a package: URI; NEW_TASK allows a non-Activity context. If the start fails, for
            // example because no activity handles the intent, the error is logged at E and a toast
            // asks the user to open settings; a failing toast is ignored.
            try {
                val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                intent.setData(Uri.parse("package:" + context.packageName))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            } catch (t: Throwable) {
                if (SupportLogger.isActive()) {
                    SupportLogger.log(
                        'E',
                        "DASH_DEBUG_SETTINGS",
                        "App-Info-Intent fehlgeschlagen: ${t.message}\n${Log.getStackTraceString(t)}"
                    )
                }
                // Hinweis-Toast als Fallback
                val hint = context.getString(R.string.autostart_toast_open_settings_manually)
                try {
                    ToastUtils.showToast(context, hint)
                } catch (_: Throwable) {
                }
            }
        }

        @JvmStatic
        fun showAutostartDialog(context: Context) {
            // Entry point when the user asks directly. When nothing is missing it shows a
            // confirmation with OK and an app-info button. Otherwise it always restarts the chain
            // from the first missing item, and neither the seven-day rule nor the toggle or flow
            // flag checked by the automatic path applies.
            val missing = collectMissingAutostartPermissions(context)
            if (missing.isEmpty()) {
                val theme = ThemeManager.themeLock.getInstance(context)
                val resources = context.resources
                val dynamicPadding = resources.getDimensionPixelSize(R.dimen.padding_lg)
                val dynamicMarginSmall = resources.getDimensionPixelSize(R.dimen.padding_md)
                val dynamicMarginMedium = resources.getDimensionPixelSize(R.dimen.padding_sm)

                val builder = AlertDialog.Builder(context, R.style.ProfessionalDialog)
                val customView = LinearLayout(context)
                customView.orientation = LinearLayout.VERTICAL
                customView.setPadding(
                    dynamicPadding,
                    dynamicPadding,
                    dynamicPadding,
                    dynamicMarginSmall
                )

                val titleView = TextView(context)
                titleView.text = context.getString(R.string.autostart_setup_title)
                titleView.setTextColor(theme.currentTheme.titleColor)
                titleView.setTextSize(0, resources.getDimension(R.dimen.text_title))
                titleView.typeface = Typeface.DEFAULT_BOLD
                titleView.setPadding(0, 0, 0, dynamicMarginSmall)
                customView.addView(titleView)

                val msgText = TextView(context)
                msgText.text = context.getString(R.string.autostart_check_ok)
                msgText.setTextColor(theme.currentTheme.textColor)
                msgText.setTextSize(0, resources.getDimension(R.dimen.text_body))
                msgText.setLineSpacing(0f, 1.2f)
                msgText.setPadding(0, 0, 0, dynamicPadding)
                customView.addView(msgText)

                builder.setView(customView)

                // A null listener keeps the default behaviour: the button only dismisses the
                // dialog.
                builder.setPositiveButton(R.string.autostart_button_ok, null)
                builder.setNeutralButton(
                    R.string.autostart_action_open_app_info,
                    DialogClickListener2(
                        2,
                        context
                    )
                )

                val dialog = builder.create()
                // Styling waits for a successful show for the same reason as in
                // showNextPermissionStep: the buttons do not exist before that.
                if (DialogUtils.showSafely(dialog)) {
                    try {
                        val window = dialog.getWindow()
                        if (window != null) {
                            window.setBackgroundDrawableResource(R.drawable.rounded_overlay_bg)
                            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                            window.setDimAmount(0.7f)
                        }
                        styleDialogButtons(dialog, theme)
                    } catch (e: Throwable) {
                        if (SupportLogger.isActive()) {
                            SupportLogger.log(
                                'W',
                                "DASH_DEBUG_SETTINGS",
                                "Dialog-Window-Styling fehlgeschlagen: ${e.message}"
                            )
                        }
                    }
                }
                return
            }

            // Versuchs-Liste zuruecksetzen und Kette mit dem ersten offenen Schritt starten.
            clearAutostartAttempt(context)
            showNextPermissionStep(context, missing)
        }

        /** Zeigt den Hinweis-Dialog mit allen noch offenen Schritten. */
        private fun showManualHintDialog(context: Context, issueList: kotlin.collections.List<String>) {
            // Last step of the chain. It lists every label still missing, one bullet each, after
            // the autostart_manual_hint text, and offers the app details page through
            // DialogClickListener2(1); OK only dismisses. For example, labels A and B give the
            // hint, a blank line, then "•  A" and "•  B" on their own lines.
            val theme = ThemeManager.themeLock.getInstance(context)
            val resources = context.resources
            val dynamicPadding = resources.getDimensionPixelSize(R.dimen.padding_lg)
            val dynamicMarginSmall = resources.getDimensionPixelSize(R.dimen.padding_md)

            val customView = LinearLayout(context)
            customView.orientation = LinearLayout.VERTICAL
            customView.setPadding(dynamicPadding, dynamicPadding, dynamicPadding, dynamicMarginSmall)

            val titleView = TextView(context)
            titleView.text = context.getString(R.string.autostart_setup_title)
            titleView.setTextColor(theme.currentTheme.titleColor)
            titleView.setTextSize(0, resources.getDimension(R.dimen.text_title))
            titleView.typeface = Typeface.DEFAULT_BOLD
            titleView.setPadding(0, 0, 0, dynamicMarginSmall)
            customView.addView(titleView)

            val listText = java.lang.StringBuilder()
            listText.append(context.getString(R.string.autostart_manual_hint))
            listText.append("\n\n")
            for (issue in issueList) {
                listText.append("\u2022  " + issue + "\n")
            }
            val message = listText.toString()

            val msgText = TextView(context)
            msgText.text = message
            msgText.setTextColor(theme.currentTheme.textColor)
            msgText.setTextSize(0, resources.getDimension(R.dimen.text_body))
            msgText.setLineSpacing(0f, 1.2f)
            msgText.setPadding(0, 0, 0, dynamicPadding)
            customView.addView(msgText)

            val builder = AlertDialog.Builder(context, R.style.ProfessionalDialog)
            builder.setView(customView)
            builder.setPositiveButton(R.string.autostart_action_open_app_info, DialogClickListener2(1, context))
            builder.setNegativeButton(R.string.autostart_button_ok, null)

            val dialog = builder.create()
            if (DialogUtils.showSafely(dialog)) {
                try {
                    val window = dialog.window
                    if (window != null) {
                        window.setBackgroundDrawableResource(R.drawable.rounded_overlay_bg)
                        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                        window.setDimAmount(0.7f)
                    }
                    styleDialogButtons(dialog, theme)
                } catch (e: Throwable) {
                    if (SupportLogger.isActive()) {
                        SupportLogger.log(
                            'W',
                            "DASH_DEBUG_SETTINGS",
                            "showManualHintDialog Window-Styling fehlgeschlagen: ${e.message}"
                        )
                    }
                }
            }
        }

        @JvmStatic
        fun styleDialogButtons(dialog: AlertDialog, theme: ThemeManager) {
            // Gives the positive, neutral and negative buttons the theme accent colour, bold type,
            // centre gravity and mixed case. A missing button is skipped, and a failure on one
            // button does not stop the others. It only has an effect once the dialog has been
            // shown.
            val buttons = Arrays.asList(
                AlertDialog.BUTTON_POSITIVE,
                AlertDialog.BUTTON_NEUTRAL,
                AlertDialog.BUTTON_NEGATIVE
            )
            for (b in buttons) {
                try {
                    val button = dialog.getButton(b)
                    if (button != null) {
                        button.setTextColor(theme.currentTheme.accentColor)
                        button.typeface = Typeface.DEFAULT_BOLD
                        button.gravity = Gravity.CENTER
                        button.isAllCaps = false
                    }
                } catch (_: Throwable) {
                }
            }
        }

        @JvmStatic
        fun setPermissionFlowActive(context: Context, active: Boolean) {
            // Stores the flag that resumePermissionFlow reads. apply() writes in the background
            // but updates the in-memory value at once, so a following read sees it; failures are
            // ignored.
            try {
                val prefs = context.getSharedPreferences("iptv_player_prefs", Context.MODE_PRIVATE)
                prefs.edit().putBoolean("autostart_perm_flow_active", active).apply()
            } catch (_: Throwable) {
            }
        }

        @JvmStatic
        fun createFifoPipe(context: Context): String {
            // Creates a named pipe with a random UUID name under the cache directory's
            // ffmpeg_pipes folder and returns its absolute path. The folder is created on demand,
            // and paths differ between calls.
            val dir = File(context.cacheDir, "ffmpeg_pipes")
            if (!dir.exists()) {
                dir.mkdirs()
            }
            val path = File(dir, "pipe_" + UUID.randomUUID()).absolutePath
            try {
                // 420 = 0644
                Os.mkfifo(path, 420)
                return path
            } catch (e: Exception) {
                if (SupportLogger.isActive()) {
                    SupportLogger.log(
                        'E',
                        "DASH_DEBUG_PVR",
                        "mkfifo fehlgeschlagen: ${e.message}\n${Log.getStackTraceString(e)}"
                    )
                }
                return path
            }
        }

        // Turns a theme easing attribute into an interpolator. An unresolved attribute returns
        // defaultInterpolator, and a string of the form cubic-bezier(...) or path(...) is parsed
        // here. Any other string is loaded as an interpolator resource through its resourceId. A
        // value that is not a string throws IllegalArgumentException.
        @JvmStatic
        fun resolveMotionEasing(
            context: Context, attrId: Int,
            defaultInterpolator: Interpolator?
        ): TimeInterpolator? {
            val easingVal = TypedValue()
            // The final true follows references, so an attribute that points at a resource arrives
            // already resolved to its value.
            if (!context.getTheme().resolveAttribute(attrId, easingVal, true)) {
                return defaultInterpolator
            }
            if (easingVal.type != TypedValue.TYPE_STRING) {
                throw IllegalArgumentException(
                    "Motion easing theme attribute must be an @interpolator resource for ?attr/" +
                            "motionEasing*Interpolator attributes or a string for ?attr/motionEasing* attributes."
                )
            }
            val easing = easingVal.string.toString()
            if (!matchesFunctionCall(easing, "cubic-bezier") && !matchesFunctionCall(easing, "path")) {
                // For a file resource such as an @interpolator, the resolved string is the
                // resource's file path, which matches neither form, so the interpolator is loaded
                // from resourceId instead.
                return AnimationUtils.loadInterpolator(context, easingVal.resourceId)
            }
            return if (matchesFunctionCall(easing, "cubic-bezier"))
                createCubicBezierInterpolator(easing)
            else
                createPathInterpolator(easing)
        }

        // Index 13 is the length of "cubic-bezier(" and the last character is the closing ")", so
        // only the inside is split. For example, "cubic-bezier(0.4, 0, 0.2, 1)" gives "0.4", " 0",
        // " 0.2" and " 1", then PathInterpolator(0.4, 0, 0.2, 1).
        private fun createCubicBezierInterpolator(easing: String): TimeInterpolator {
            val controlPointSubstring = easing.substring(13, easing.length - 1)
            // dropLastWhile removes trailing empty pieces, so a trailing comma as in "a,b,c,d,"
            // still counts as four points, while an empty piece in the middle stays and fails to
            // parse.
            val controlPoints = controlPointSubstring.split(",".toRegex())
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()
            if (controlPoints.size != 4) {
                throw IllegalArgumentException(
                    "Motion easing theme attribute must have 4 control points if using bezier curve format; instead got: " + controlPoints.size
                )
            }
            val x1 = parseControlPoint(0, controlPoints)
            val y1 = parseControlPoint(1, controlPoints)
            val x2 = parseControlPoint(2, controlPoints)
            val y2 = parseControlPoint(3, controlPoints)
            return PathInterpolator(x1, y1, x2, y2)
        }

        // toFloat ignores surrounding spaces and throws NumberFormatException for anything that is
        // not a number. All four values, the y values included, must lie in [0, 1], so a curve
        // with y = 1.5 is rejected.
        @JvmStatic
        fun parseControlPoint(index: Int, controlPoints: Array<String>): Float {
            val value = controlPoints[index].toFloat()
            if (value < 0 || value > 1) {
                throw IllegalArgumentException(
                    "Motion easing control point value must be between 0 and 1; instead got: " + value
                )
            }
            return value
        }

        // The text that TextAndLayoutHelper.trimSuffix returns is parsed as SVG path data, and a
        // parse failure is rethrown with that text. PathInterpolator then throws
        // IllegalArgumentException unless the path starts at (0,0) and ends at (1,1).
        private fun createPathInterpolator(easing: String): TimeInterpolator {
            if (!matchesFunctionCall(easing, "path")) {
                throw IllegalArgumentException("Invalid motion easing type: $easing")
            }
            val path = TextAndLayoutHelper.trimSuffix(1, 5, easing)
            val motionPath = Path()
            val node = PathParser.createNodesFromPathData(path)
            try {
                PathParser.nodesToPath(node, motionPath)
            } catch (e: RuntimeException) {
                throw RuntimeException("Error in parsing $path", e)
            }
            return PathInterpolator(motionPath)
        }

        // Returns the application_locales attribute of the first locales tag in the AppCompat
        // locale record file, or "" when the file does not exist. If parsing fails or the
        // attribute value is empty, the result is "" and the file is deleted, so a bad record is
        // not parsed again. For example, a file holding locales with application_locales="fr"
        // returns "fr".
        @JvmStatic
        fun readAppLocales(context: Context): String {
            synchronized(lock) {
                var appLocales = ""
                val fis: FileInputStream
                try {
                    fis =
                        context.openFileInput("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file")
                } catch (e: FileNotFoundException) {
                    return ""
                }
                try {
                    val parser = Xml.newPullParser()
                    parser.setInput(fis, "UTF-8")
                    // Depth is 0 before the first event, so the loop scans until it meets a
                    // locales tag or the end of the document.
                    val outerDepth = parser.getDepth()
                    while (true) {
                        val type = parser.next()
                        if (type == XmlPullParser.END_DOCUMENT ||
                            (type == XmlPullParser.END_TAG && parser.getDepth() <= outerDepth)
                        ) {
                            break
                        }
                        // Only start tags reach the name check; the first tag named locales ends
                        // the scan, even if it is nested inside another element.
                        if (type == XmlPullParser.END_TAG || type == XmlPullParser.TEXT) {
                            continue
                        }
                        if (parser.getName() == "locales") {
                            appLocales = parser.getAttributeValue(null, "application_locales")
                            break
                        }
                    }
                } catch (e: XmlPullParserException) {
                } catch (e: IOException) {
                } finally {
                    try {
                        fis.close()
                    } catch (e: IOException) {
                    }
                }
                // "" covers a missing attribute value, an unreadable file and an empty stored list
                // alike; after the delete, the next read returns "" straight away.
                if (appLocales.isEmpty()) {
                    context.deleteFile("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file")
                }
                return appLocales
            }
        }

        // Writes locales as the application_locales attribute of a single locales tag in UTF-8 and
        // replaces the file, since mode 0 (MODE_PRIVATE) truncates it. An empty string deletes the
        // file instead. Errors while opening or serializing are swallowed.
        @JvmStatic
        fun writeAppLocales(context: Context, locales: String) {
            synchronized(lock) {
                if (locales != "") {
                    val fos: FileOutputStream
                    try {
                        fos =
                            context.openFileOutput(
                                "androidx.appcompat.app.AppCompatDelegate.application_locales_record_file",
                                0
                            )
                    } catch (e: FileNotFoundException) {
                        return
                    }
                    val serializer = Xml.newSerializer()
                    try {
                        serializer.setOutput(fos, null)
                        serializer.startDocument("UTF-8", true)
                        serializer.startTag(null, "locales")
                        serializer.attribute(null, "application_locales", locales)
                        serializer.endTag(null, "locales")
                        serializer.endDocument()
                    } catch (e: Exception) {
                    } finally {
                        try {
                            fos.close()
                        } catch (e: IOException) {
                        }
                    }
                } else {
                    context.deleteFile("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file")
                }
            }
        }

        // Requires the exact, case-sensitive prefix "name(" and a ")" as the very last character;
        // the text between them is not checked. "path(M 0,0 L 1,1)" matches "path", while
        // "Path(x)" and "path(x) " with a trailing space do not.
        @JvmStatic
        fun matchesFunctionCall(value: String, function: String): Boolean {
            return value.startsWith("$function(") && value.endsWith(")")
        }

        // Scans s from pos up to limit and returns the first index where the sought kind of
        // character starts, or limit if none does. isDelimiter is true for digits, ASCII letters,
        // ':', control characters other than tab, and codes 127 and above. With spaceDelimiter
        // false it stops at the first such character; with true it stops at the first character
        // that is not one. In "ab, 12 cd", starting at 2 with false gives 4, and starting at 5
        // with true gives 6.
        @JvmStatic
        fun findTokenEnd(s: String, pos: Int, limit: Int, spaceDelimiter: Boolean): Int {
            var i = pos
            while ((i < limit)) {
                val c = s.get(i)
                val isDelimiter = ((c < ' ') && c != '\t') || c.code >= 127 || (c in '0'..'9') || (c in 'a'..'z') || (c in 'A'..'Z') || c == ':'
                if ((isDelimiter == !spaceDelimiter)) return i
                i++
            }
            return limit
        }

        // Parses an HTTP date up to limit into UTC epoch milliseconds. Each token is tried as
        // time, day, month and year in that order, and each field takes the first token that fits,
        // so field order in the input is free and tokens that fit nothing are skipped. A field
        // left unset or out of range fails require with IllegalArgumentException.
        @JvmStatic
        fun parseHttpDate(limit: Int, value: String): Long {
            var pos = findTokenEnd(value, 0, limit, false)

            val matcher = HttpDatePatterns.TIME_PATTERN.matcher(value)
            var hour = -1
            var minute = -1
            var second = -1
            var day = -1
            var month = -1
            var year = -1
            while ((pos < limit)) {
                // pos already sits on a token character, so the end search starts one further on,
                // and each token spans the range from pos up to end.
                val end = findTokenEnd(value, pos + 1, limit, true)
                matcher.region(pos, end)
                // Each field is filled at most once: after the time is set, a later token that
                // looks like a time falls through to the day, month and year checks.
                if (hour == -1 && matcher.usePattern(HttpDatePatterns.TIME_PATTERN).matches()) {
                    hour = matcher.group(1).toInt()
                    minute = matcher.group(2).toInt()
                    second = matcher.group(3).toInt()
                } else if (day == -1 && matcher.usePattern(HttpDatePatterns.DAY_OF_MONTH_PATTERN).matches()) {
                    day = matcher.group(1).toInt()
                } else if (month == -1 && matcher.usePattern(HttpDatePatterns.MONTH_PATTERN).matches()) {
                    val monthString = matcher.group(1).lowercase(Locale.US)
                    // month becomes the matched name's offset in the source text of MONTH_PATTERN
                    // divided by 4, so that text fixes the numbering. Calendar.MONTH counts from
                    // 0, and the month − 1 below expects the first name to give 1.
                    month = HttpDatePatterns.MONTH_PATTERN.pattern().indexOf(monthString) / 4
                } else if (year == -1 && matcher.usePattern(HttpDatePatterns.YEAR_PATTERN).matches()) {
                    year = matcher.group(1).toInt()
                }
                pos = findTokenEnd(value, end + 1, limit, false)
            }

            // Two-digit years are widened: 70–99 become 1970–1999 and 0–69 become 2000–2069, so 94
            // gives 1994 and 7 gives 2007. Years with four digits pass unchanged.
            if (year in 70..99) {
                year += 1900
            }
            if (year in 0..69) {
                year += 2000
            }
            // These checks bound each field on its own; a day the month does not have, such as day
            // 31 of a 30-day month, passes here and is rejected by the non-lenient calendar
            // instead.
            require(year >= 1601)
            require(month != -1)
            require(day in 1..31)
            require(hour in 0..23)
            require(minute in 0..59)
            require(second in 0..59)

            val calendar = GregorianCalendar(StringUtils.UTC)
            // Non-lenient, so getTimeInMillis throws IllegalArgumentException for an impossible
            // date instead of rolling it into the next month.
            calendar.setLenient(false)
            calendar.set(Calendar.YEAR, year)
            calendar.set(Calendar.MONTH, month - 1)
            calendar.set(Calendar.DAY_OF_MONTH, day)
            calendar.set(Calendar.HOUR_OF_DAY, hour)
            calendar.set(Calendar.MINUTE, minute)
            calendar.set(Calendar.SECOND, second)
            // Milliseconds are zeroed because the input has whole seconds only, so equal strings
            // always give equal results.
            calendar.set(Calendar.MILLISECOND, 0)
            return calendar.getTimeInMillis()
        }

        // False for the eight hop-by-hop names listed here, compared without regard to case, and
        // true for any other name. mergeHeaders uses it so that these headers come from the cached
        // set only.
        @JvmStatic
        fun isEndToEndHeader(name: String): Boolean {
            return !"Connection".equals(name, ignoreCase = true) && !"Keep-Alive".equals(
                name,
                ignoreCase = true
            ) && !"Proxy-Authenticate".equals(name, ignoreCase = true) && !"Proxy-Authorization".equals(
                name,
                ignoreCase = true
            ) && !"TE".equals(name, ignoreCase = true) && !"Trailers".equals(
                name,
                ignoreCase = true
            ) && !"Transfer-Encoding".equals(name, ignoreCase = true) && !"Upgrade".equals(
                name,
                ignoreCase = true
            )
        }

        // Throws IllegalArgumentException when either value is zero or less. The message names
        // both values unless they are equal: size 0 with step 2 reports both, while size 0 with
        // step 0 reports only the size.
        @JvmStatic
        fun checkSizeAndStep(size: Int, step: Int) {
            require(!(size <= 0 || step <= 0)) {
                if (size != step) {
                    "Both size $size and step $step must be greater than zero."
                } else {
                    "size $size must be greater than zero."
                }
            }
        }

        // NaN throws, and values beyond the Int range clamp to Int.MAX_VALUE or Int.MIN_VALUE.
        // Inside the range Math.round rounds halves upward, so 2.5 → 3, −2.5 → −2, and 3e9 →
        // Int.MAX_VALUE.
        @JvmStatic
        fun roundToInt(d: Double): Int {
            if (d.isNaN()) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            if (d > Int.MAX_VALUE) return Int.MAX_VALUE
            if (d < Int.MIN_VALUE) return Int.MIN_VALUE
            return Math.round(d).toInt()
        }

        // Math.round(Float) already clamps to the Int range and rounds halves upward (2.5f → 3,
        // −2.5f → −2); only NaN is rejected here.
        @JvmStatic
        fun roundFloat(f: Float): Int {
            if (f.isNaN()) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            return Math.round(f)
        }

        // XORs the high 32 bits into the low 32 and keeps the low half, as java.lang.Long.hashCode
        // does; 0x1_0000_0001 gives 0.
        @JvmStatic
        fun longHashCode(value: Long): Int {
            return (value xor (value ushr 32)).toInt()
        }

        @JvmStatic
        fun isOneOrTwo(value: Int): Boolean {
            return value == 1 || value == 2
        }

        // Builds a Coil Size with the first argument as the width and the second as the height,
        // both in pixels.
        @JvmStatic
        fun createValuePair(first: Int, second: Int): Size {
            return Size(Dimension.Pixels(first), Dimension.Pixels(second))
        }

        // Returns the first direct child whose isFocusable is true, or null when there are no
        // children or none are focusable; every child is read before the filter is applied.
        @JvmStatic
        fun findFirstFocusableChild(layout: LinearLayout): View? {
            return (0 until layout.childCount)
                .map { layout.getChildAt(it) }
                .firstOrNull { it.isFocusable }
        }

        // Routes a key event through the same steps an activity or dialog uses. A null component
        // returns false, and from API 28 the component's own super dispatch is enough. Below 28 an
        // Activity gets user-interaction notice, the menu key for the action bar, its window, the
        // unhandled-key listeners and then KeyEvent.dispatch. A Dialog gets its key listener
        // first, then the same window steps. Any other callback only tries the view's
        // unhandled-key listeners before the component.
        @JvmStatic
        fun dispatchKeyEventCompat(
            mOnKeyListener: KeyEventDispatcher.Component?, view: View?,
            callback: Window.Callback?, event: KeyEvent
        ): Boolean {
            if (mOnKeyListener == null) {
                return false
            }
            if (Build.VERSION.SDK_INT >= 28) {
                return mOnKeyListener.superDispatchKeyEvent(event)
            }
            if (callback is Activity) {
                val activity = callback
                activity.onUserInteraction()
                val win = activity.getWindow()
                if (win.hasFeature(Window.FEATURE_ACTION_BAR)) {
                    val mActionBar = activity.getActionBar()
                    if (event.getKeyCode() == KeyEvent.KEYCODE_MENU && mActionBar != null) {
                        var handled = false
                        // getMethod finds public methods only, inherited ones included; when it
                        // fails the cache stays null but is still marked as resolved, so no later
                        // call tries again.
                        if (!methodResolved) {
                            try {
                                onMenuKeyEventMethod = mActionBar.javaClass.getMethod(
                                    "onMenuKeyEvent",
                                    KeyEvent::class.java
                                )
                            } catch (e: NoSuchMethodException) {
                            }
                            methodResolved = true
                        }
                        val method = onMenuKeyEventMethod
                        if (method != null) {
                            try {
                                val ret = method.invoke(mActionBar, event)
                                if (ret != null) {
                                    // A null return leaves handled false; otherwise the returned
                                    // Boolean decides whether dispatch stops here. Exceptions from
                                    // the call count as not handled.
                                    handled = ret as Boolean
                                }
                            } catch (e: IllegalAccessException) {
                            } catch (e: InvocationTargetException) {
                            }
                        }
                        if (handled) {
                            return true
                        }
                    }
                }
                // The order matters: first the window's view hierarchy, then the unhandled-key
                // listeners on the decor view, then KeyEvent.dispatch, which calls the activity's
                // onKeyDown or onKeyUp with the decor's dispatcher state for long-press tracking.
                // If any step before the last handles the event, the method returns true.
                if (!win.superDispatchKeyEvent(event)) {
                    val decor = win.getDecorView()
                    if (!KeyEventDispatcher.dispatchBeforeHierarchy(decor, event)) {
                        return event.dispatch(
                            activity,
                            if (decor != null) decor.getKeyDispatcherState() else null,
                            activity
                        )
                    }
                }
                return true
            } else if (callback is Dialog) {
                val dialog = callback
                if (!fieldResolved) {
                    try {
                        // Reads Dialog's private mOnKeyListener field by reflection and makes it
                        // accessible; when the field does not exist, the dialog-listener step is
                        // skipped from then on.
                        onKeyListenerField = Dialog::class.java.getDeclaredField("mOnKeyListener")
                        onKeyListenerField!!.setAccessible(true)
                    } catch (e: NoSuchFieldException) {
                    }
                    fieldResolved = true
                }
                val field = onKeyListenerField
                val dialogKeyListener: DialogInterface.OnKeyListener? = if (field != null) {
                    try {
                        field.get(dialog) as DialogInterface.OnKeyListener?
                    } catch (e: IllegalAccessException) {
                        null
                    }
                } else null

                // The dialog's own listener sees the event before the window does, and a true
                // result stops dispatch there.
                if (dialogKeyListener != null && dialogKeyListener.onKey(
                        dialog,
                        event.getKeyCode(),
                        event
                    )
                ) {
                    return true
                }
                // !! throws if the dialog has no window.
                val win = dialog.getWindow()!!
                if (!win.superDispatchKeyEvent(event)) {
                    val decor = win.getDecorView()
                    if (!KeyEventDispatcher.dispatchBeforeHierarchy(decor, event)) {
                        return event.dispatch(
                            dialog,
                            if (decor != null) decor.getKeyDispatcherState() else null,
                            dialog
                        )
                    }
                }
                return true
            } else if (view != null && KeyEventDispatcher.dispatchBeforeHierarchy(view, event)) {
                return true
            }
            return mOnKeyListener.superDispatchKeyEvent(event)
        }

        // Combines stored and fresh headers. From the cached set it keeps content headers,
        // hop-by-hop headers and any name that the network set lacks; every other name comes from
        // the network set. For example, cached ETag a, Content-Type text/html and Age 5, merged
        // with network ETag b and Content-Type text/plain, gives Content-Type text/html, Age 5 and
        // ETag b.
        @JvmStatic
        fun mergeHeaders(cachedHeaders: Headers, networkHeaders: Headers): Headers {
            val result = Headers.Builder()

            for (i in 0..<cachedHeaders.size) {
                val fieldName = cachedHeaders.name(i)
                val value = cachedHeaders.value(i)
                if ("Warning".equals(fieldName, ignoreCase = true) && value.startsWith("1")) {
                } // Drop 100-level freshness warnings.
                else if (("Content-Length".equals(fieldName, ignoreCase = true) || "Content-Encoding".equals(
                        fieldName,
                        ignoreCase = true
                    ) || "Content-Type".equals(
                        fieldName,
                        ignoreCase = true
                    )) || !isEndToEndHeader(fieldName) || (networkHeaders.get(fieldName) == null)
                ) {
                    result.add(fieldName, value)
                }
            }

            // Network values are added after the cached ones, without the three content headers
            // and hop-by-hop names; a name that repeats in the network set keeps all its values in
            // their order.
            for (i in 0..<networkHeaders.size) {
                val fieldName = networkHeaders.name(i)
                if (("Content-Length".equals(fieldName, ignoreCase = true) || "Content-Encoding".equals(
                        fieldName,
                        ignoreCase = true
                    ) || "Content-Type".equals(
                        fieldName,
                        ignoreCase = true
                    )) || !isEndToEndHeader(fieldName)
                ) {
                    continue
                }
                result.add(fieldName, networkHeaders.value(i))
            }
            return result.build()
        }

        // Returns the payload length once the pad-length byte and the padding are removed. For
        // example, length 10 with the padded flag and padding 3 gives 10 − 1 − 3 = 6, while
        // padding 10 on that frame throws IOException.
        @JvmStatic
        @Throws(IOException::class)
        fun unpaddedLength(length: Int, type: Int, padding: Int): Int {
            var remaining = length
            // 8 = PADDED flag
            if ((type and 8) != 0) {
                remaining--
            }
            if (padding > remaining) {
                throw IOException("PROTOCOL_ERROR padding $padding > remaining length $remaining")
            }
            return remaining - padding
        }

        // Returns the attribute's value only when it resolves to a decimal integer (TYPE_INT_DEC);
        // an unresolved attribute, a hex integer or any other type gives defaultValue.
        @JvmStatic
        fun resolveIntAttr(
            context: Context,
            themeResId: Int,
            defaultValue: Int
        ): Int {
            val typedValue = MaterialAttributes.resolve(context, themeResId)
            return if ((typedValue != null) && (typedValue.type == TypedValue.TYPE_INT_DEC)) typedValue.data else defaultValue
        }

        // Matches the Java protocol names exactly and with case; anything else, such as "tlsv1.2"
        // or "TLSv1.4", throws IllegalArgumentException.
        @JvmStatic
        fun parseTlsVersion(javaName: String): TlsVersion {
            when (javaName) {
                "SSLv3" -> return TlsVersion.SSL_3_0
                "TLSv1" -> return TlsVersion.TLS_1_0
                "TLSv1.1" -> return TlsVersion.TLS_1_1
                "TLSv1.2" -> return TlsVersion.TLS_1_2
                "TLSv1.3" -> return TlsVersion.TLS_1_3
                else -> throw IllegalArgumentException("Unexpected TLS version: $javaName")
            }
        }

        // Computes the 16-byte Poly1305 tag of message under a 32-byte one-time key: bytes 0–15
        // give the multiplier r, and bytes 16–31 give the value s added at the end. The running
        // value h is kept as five 26-bit limbs in Longs, so each product of two limbs fits in 64
        // bits. An empty message skips the loop, and the tag is then s alone.
        @JvmStatic
        fun computePoly1305(key: ByteArray, message: ByteArray): ByteArray {
            if (key.size != 32) {
                throw IllegalArgumentException("The key length in bytes must be 32.")
            }

            // Extract r portion of key (and prepare a few shifts).
            val r0: Long = readUnsignedLe32(0, key) and 0x3FFFFFFL
            val r1: Long = (readUnsignedLe32(3, key) shr 2) and 0x3FFFF03L
            val r2: Long = (readUnsignedLe32(6, key) shr 4) and 0x3FFC0FFL
            val r3: Long = (readUnsignedLe32(9, key) shr 6) and 0x3F03FFFL
            val r4: Long = (readUnsignedLe32(12, key) shr 8) and 0x00FFFFFL

            // s_i = 5·r_i because 2^130 ≡ 5 modulo 2^130 − 5, so a limb product whose weight
            // passes 130 bits folds back multiplied by 5.
            val s1 = r1 * 5L
            val s2 = r2 * 5L
            val s3 = r3 * 5L
            val s4 = r4 * 5L

            // Iterate over each 16 byte block.
            val block = ByteArray(17)
            var h0: Long = 0
            var h1: Long = 0
            var h2: Long = 0
            var h3: Long = 0
            var h4: Long = 0
            var idx = 0
            while (idx < message.size) {
                val blockSize = Math.min(16, message.size - idx)
                System.arraycopy(message, idx, block, 0, blockSize)
                block[blockSize] = 1
                if (blockSize != 16) {
                    Arrays.fill(block, blockSize + 1, 17, 0.toByte())
                }

                // Add the current block to the accumulated result.
                h0 += readUnsignedLe32(0, block) and 0x3FFFFFFL
                h1 += (readUnsignedLe32(3, block) shr 2) and 0x3FFFFFFL
                h2 += (readUnsignedLe32(6, block) shr 4) and 0x3FFFFFFL
                h3 += (readUnsignedLe32(9, block) shr 6) and 0x3FFFFFFL
                // block[16] is 1 only for a full 16-byte block; shifted left by 24 inside limb 4
                // it sets bit 104 + 24 = 128 of the number.
                h4 += ((readUnsignedLe32(12, block) shr 8) and 0x3FFFFFFL) or
                        (block[16].toInt() shl 24).toLong()

                // Compute the multiple-accumulate.
                val d0 = (h0 * r0) + (h1 * s4) + (h2 * s3) + (h3 * s2) + (h4 * s1)
                val d1 = (h0 * r1) + (h1 * r0) + (h2 * s4) + (h3 * s3) + (h4 * s2) + (d0 shr 26)
                val d2 = (h0 * r2) + (h1 * r1) + (h2 * r0) + (h3 * s4) + (h4 * s3) + (d1 shr 26)
                val d3 = (h0 * r3) + (h1 * r2) + (h2 * r1) + (h3 * r0) + (h4 * s4) + (d2 shr 26)
                val d4 = (h0 * r4) + (h1 * r3) + (h2 * r2) + (h3 * r1) + (h4 * r0) + (d3 shr 26)
                h4 = d4 and 0x3FFFFFFL
                // The carry out of d4 wraps to limb 0 multiplied by 5, and c's own carry goes into
                // h1, which may sit slightly above 26 bits until the next round or the final
                // reduction.
                val c = (d4 shr 26) * 5L + (d0 and 0x3FFFFFFL)
                h1 = (d1 and 0x3FFFFFFL) + (c shr 26)
                idx += 16
                h2 = d2 and 0x3FFFFFFL
                h3 = d3 and 0x3FFFFFFL
                h0 = c and 0x3FFFFFFL
            }

            // Reduce the final accumulator and calculate the result.
            val t2 = h2 + (h1 shr 26)
            h2 = t2 and 0x3FFFFFFL
            val t3 = h3 + (t2 shr 26)
            h3 = t3 and 0x3FFFFFFL
            val t4 = h4 + (t3 shr 26)
            h4 = t4 and 0x3FFFFFFL
            val t0 = (t4 shr 26) * 5L + h0
            h0 = t0 and 0x3FFFFFFL
            h1 = (h1 and 0x3FFFFFFL) + (t0 shr 26)

            // g = h + 5 − 2^130: g is not negative exactly when h ≥ 2^130 − 5, and then g is the
            // fully reduced value.
            val g0 = h0 + 5L
            val g1 = h1 + (g0 shr 26)
            val g2 = h2 + (g1 shr 26)
            val g3 = h3 + (g2 shr 26)
            val g4 = h4 + (g3 shr 26) - (1L shl 26)

            // mask is all ones when g4 is negative, which keeps h, and zero otherwise, which takes
            // g; the choice is made without a branch.
            val mask: Long = g4 shr 63
            val nmask = mask.inv()
            h0 = (h0 and mask) or (g0 and 0x3FFFFFFL and nmask)
            h1 = (h1 and mask) or (g1 and 0x3FFFFFFL and nmask)
            h2 = (h2 and mask) or (g2 and 0x3FFFFFFL and nmask)
            h3 = (h3 and mask) or (g3 and 0x3FFFFFFL and nmask)
            h4 = (g4 and nmask) or (h4 and mask)

            // Repacks the 130-bit value into four 32-bit words and adds s word by word with
            // carries; the carry out of the top word is dropped, so the tag is (h + s) mod 2^128.
            val out0 = readUnsignedLe32(16, key) + ((h0 or (h1 shl 26)) and 0xFFFFFFFFL)
            val out1 = readUnsignedLe32(20, key) + (((h1 shr 6) or (h2 shl 20)) and 0xFFFFFFFFL) + (out0 shr 32)
            val out2 = readUnsignedLe32(24, key) + (((h2 shr 12) or (h3 shl 14)) and 0xFFFFFFFFL) + (out1 shr 32)
            val out3 = (readUnsignedLe32(28, key) + (((h4 shl 8) or (h3 shr 18)) and 0xFFFFFFFFL) +
                    (out2 shr 32)) and 0xFFFFFFFFL

            val out = ByteArray(16)
            writeLe32(out, out0 and 0xFFFFFFFFL, 0)
            writeLe32(out, out1 and 0xFFFFFFFFL, 4)
            writeLe32(out, out2 and 0xFFFFFFFFL, 8)
            writeLe32(out, out3, 12)
            return out
        }

        // Reads four bytes little-endian from offset; for bytes 01 02 03 04 it returns 0x04030201.
        // Offsets up to size − 4 are valid, anything larger throws ArrayIndexOutOfBoundsException.
        @JvmStatic
        fun readUnsignedLe32(offset: Int, data: ByteArray): Long {
            var result =
                ((data[offset].toInt() and 0xFF) or ((data[offset + 1].toInt() and 0xFF) shl 8) or ((data[offset + 2].toInt() and 0xFF) shl 16) or ((data[offset + 3].toInt() and 0xFF) shl 24)).toLong()
            // The Int is negative when the top byte is 0x80 or more, and toLong sign-extends it;
            // the mask makes FF FF FF FF come out as 0xFFFFFFFF and not −1.
            result = result and 0xFFFFFFFFL
            return result
        }

        /**
         * Writes the low 32 bits of [size] little-endian to [out] at [offset].
         */
        @JvmStatic
        fun writeLe32(out: ByteArray, size: Long, offset: Int) {
            // Bits above the lowest 32 are shifted out and never written, so only four bytes of
            // out change.
            var size = size
            for (i in 0..<4) {
                out[offset + i] = (size and 0xFF).toByte()
                size = size shr 8
            }
        }

        // Shifts a 16-byte block left by one bit across all its bytes, and if the top bit of byte
        // 0 was set it XORs 0x87 into the last byte. A block of 0x80 followed by fifteen zeros
        // becomes fifteen zeros followed by 0x87. Any other length throws
        // IllegalArgumentException.
        @JvmStatic
        fun doubleBlock(value: ByteArray): ByteArray {
            if (value.size != 16) {
                throw IllegalArgumentException("value must be a block.")
            }
            val out = ByteArray(16)
            for (i in 0 until 16) {
                // For i below 15 the top bit of the next byte moves into the low bit; byte 15 gets
                // a 0 there before the conditional XOR.
                val shifted = ((value[i].toInt() shl 1) and 0xFE).toByte()
                out[i] = shifted
                if (i < 15) {
                    out[i] = (((value[i + 1].toInt() shr 7) and 1) or shifted.toInt()).toByte()
                }
            }
            val last = out[15]
            // value[0] sign-extends, so shr 7 is all ones when its top bit is set and 0 otherwise;
            // masking with 0x87 then XORs 0x87 in or leaves the byte as it is.
            out[15] = (((value[0].toInt() shr 7) and 0x87) xor last.toInt()).toByte()
            return out
        }

        @JvmStatic
        fun createSplineInterpolator(mode: Int, timePoints: DoubleArray, y: Array<DoubleArray>): CurveFit {
            // Mode 0 gives monotone cubic tangents, 2 (or a single time point) a constant, and any
            // other mode straight lines between the points.
            return CurveFit.get(mode, timePoints, y)
        }

        // Builds, without starting, a set that plays together a property animation of the widget's
        // RevealInfo toward the centre (x, y) at endRadius and a platform circular reveal on the
        // same view. The platform reveal starts from the widget's current radius.
        @JvmStatic
        fun createRevealAnimator(
            revealView: CircularRevealWidget,
            x: Float,
            y: Float,
            endRadius: Float
        ): AnimatorSet {
            val revealAnimator =
                ObjectAnimator.ofObject(
                    revealView,
                    CircularRevealWidget.CircularRevealProperty.CIRCULAR_REVEAL,
                    CircularRevealWidget.CircularRevealEvaluator.CIRCULAR_REVEAL,
                    CircularRevealWidget.RevealInfo(x, y, endRadius)
                )

            // The RevealInfo must already be set on the view; if it is null this throws
            // IllegalStateException, and the animator built above is never started.
            val revealInfo = revealView.revealInfo
                ?: throw IllegalStateException(
                    "Caller must set a non-null RevealInfo before calling this."
                )
            val radius = revealInfo.radius
            // The cast to View throws ClassCastException when revealView is not a View; x and y
            // are cut to whole pixels for the platform reveal, while the property animation keeps
            // the floats.
            val circularReveal = ViewAnimationUtils.createCircularReveal(
                revealView as View, x.toInt(), y.toInt(), radius, endRadius
            )
            val animatorSet = AnimatorSet()
            // A duration or interpolator set on the returned set applies to both children, which
            // keeps the two animations in step.
            animatorSet.playTogether(revealAnimator, circularReveal)

            return animatorSet
        }

        @JvmStatic
        fun throwOnFailure(value: Any?) {
            // A failed kotlin.Result's stored failure carries an exception, which getOrThrow
            // rethrows. Any other value passes through unchanged.
            Result.success(value).getOrThrow()
        }

        /**
         * Suspends until the coroutine is cancelled, as kotlinx.coroutines' awaitCancellation; it
         * never returns normally.
         */
        @JvmStatic
        suspend fun runSuspendBlock(): Nothing = awaitCancellation()

        // Joins the arrays in argument order: [1, 2] and [3] give [1, 2, 3], and no arguments give
        // an empty array. The total is summed as a Long so an overflow shows as a mismatch after
        // toInt, and Preconditions then throws IllegalArgumentException with that total.
        @JvmStatic
        fun concatLongArrays(vararg arrays: LongArray): LongArray {
            var length = 0L
            for (array in arrays) {
                length += array.size.toLong()
            }
            val total = length.toInt()
            Preconditions.checkArgument(
                length == total.toLong(),
                "the total number of elements (%s) in the arrays must fit in an int",
                length
            )
            val result = LongArray(total)
            var pos = 0
            for (array in arrays) {
                System.arraycopy(array, 0, result, pos, array.size)
                pos += array.size
            }

            return result
        }

        /** kotlinx.coroutines' delay: no wait for timeMillis <= 0, forever for Long.MAX_VALUE. */
        @JvmStatic
        suspend fun delay(timeMillis: Long) = kotlinx.coroutines.delay(timeMillis)

        // Wraps g through the ContinuationInterceptor in its context, usually a dispatcher, so
        // resuming it runs where that interceptor decides; with no interceptor, g itself comes
        // back.
        @JvmStatic
        fun intercepted(g: Continuation<Any?>): Continuation<Any?> {
            return g.intercepted()
        }

        /**
         * Runs block with receiver in the caller's frame, without interception; returns
         * COROUTINE_SUSPENDED when it suspends.
         */
        @JvmStatic
        fun startCoroutine(
            block: Function2<Any?, Any?, Any?>,
            receiver: Any?,
            completion: Continuation<Any?>
        ): Any? {
            // The cast is unchecked: block must really be a suspend function with a receiver,
            // which at run time takes the receiver and a continuation; anything else fails when it
            // is called.
            @Suppress("UNCHECKED_CAST")
            return (block as suspend Any?.() -> Any?).startCoroutineUninterceptedOrReturn(receiver, completion)
        }

        // Creates, without starting, a coroutine that runs uq with receiver. It starts when the
        // returned continuation is resumed with Unit, and its result goes to completion. It is not
        // intercepted, so resuming it runs on the resuming thread unless intercepted is applied
        // first; the cast of uq is unchecked, as in startCoroutine.
        @JvmStatic
        fun createCoroutine(
            receiver: Any?,
            completion: Continuation<Any?>,
            uq: Function2<Any?, Any?, Any?>
        ): Continuation<Unit> {
            @Suppress("UNCHECKED_CAST")
            return (uq as suspend Any?.() -> Any?).createCoroutineUnintercepted(receiver, completion)
        }
    }
}
