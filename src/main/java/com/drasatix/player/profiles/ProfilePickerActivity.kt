/*
 * Full-screen profile chooser built entirely in code. onCreate either sends the user to
 * MainActivity when kids mode is active, or builds a centred title, subtitle and horizontal card
 * row inside a ScrollView and launches renderProfiles. renderProfiles reads the profiles from the
 * database singleton on the IO dispatcher, rebuilds one focusable card per profile whose click
 * hands the profile to switchToChecked, then focuses the preselected card. onCreate also starts,
 * at most once per process, a background inflation of the main layout into PreInflateState.
 * onResume re-renders the list except on the first resume after creation, and Back closes the
 * whole task affinity.
 */
package com.drasatix.player.profiles

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ContextThemeWrapper
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.lifecycle.lifecycleScope
import com.drasatix.player.MainActivity
import com.drasatix.player.R
import com.drasatix.player.database.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale
import unnamed.AppSettings
import unnamed.PreInflateState
import unnamed.ProfileCardFocusListener
import unnamed.SupportLogger
import unnamed.ThemeManager
import unnamed.ToastUtils
import unnamed.UserProfile
import unnamed.switchToChecked

class ProfilePickerActivity : AppCompatActivity() {
    /**
     * Both views are assigned in onCreate before renderProfiles is launched. renderProfiles writes
     * into profileContainer, so it must not run earlier.
     */
    lateinit var scrollView: ScrollView
    lateinit var profileContainer: LinearLayout
    /**
     * Starts true because onCreate has already launched a render; without it the first onResume
     * would build the cards a second time.
     */
    private var skipNextResume = true
    @Volatile
    @JvmField
    var isRendering = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The kids-mode check runs before any view is created. CLEAR_TASK with NEW_TASK starts
        // MainActivity in a fresh task, dropping this picker and everything beneath it. The zero
        // transition suppresses the animation, and return leaves the lateinit views unset.
        if (AppSettings(this).isKidsModeActive()) {
            if (SupportLogger.isActive()) SupportLogger.log('W', "DASH_DEBUG_PROFILES",
                "[Picker] Kids-Modus aktiv → Picker wird blockiert (Security-Guard)")
            ToastUtils.show(this, getString(R.string.profile_kids_mode_active_blocker))
            val mainIntent = android.content.Intent(this,
                com.drasatix.player.MainActivity::class.java).apply {
                flags = android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK or
                        android.content.Intent.FLAG_ACTIVITY_NEW_TASK
            }
            startActivity(mainIntent)
            finish()
            overridePendingTransition(0, 0)
            return
        }
        val themeManager = ThemeManager(this)
        val theme = themeManager.getCurrentTheme()
        val titleTheme = themeManager.getCurrentTheme()
        val subtitleTheme = themeManager.getCurrentTheme()

        val title = TextView(this).apply {
            text = getString(R.string.profile_picker_title)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 32f)
            setTextColor(titleTheme.primaryText)
            gravity = Gravity.CENTER
            setTypeface(typeface, Typeface.BOLD)
            // Sizes are given in dp and multiplied by the screen density; at density 2.0, for
            // example, 24 dp becomes 48 px.
            setPadding((24 * density).toInt(), (48 * density).toInt(), (24 * density).toInt(), (8 * density).toInt())
        }

        val subtitle = TextView(this).apply {
            text = getString(R.string.profile_picker_subtitle)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            setTextColor(subtitleTheme.secondaryTextColor)
            gravity = Gravity.CENTER
            setPadding((24 * density).toInt(), 0, (24 * density).toInt(), (32 * density).toInt())
        }

        profileContainer = LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER
            setPadding((24 * density).toInt(), 0, (24 * density).toInt(), (48 * density).toInt())
        }

        val contentLayout = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            // ScrollView is a FrameLayout, so its child takes FrameLayout params. CENTER_VERTICAL
            // only shows an effect because isFillViewport below stretches the frame to the full
            // screen height.
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply { gravity = Gravity.CENTER_VERTICAL }
            addView(title)
            addView(subtitle)
            addView(profileContainer)
        }

        scrollView = ScrollView(this).apply {
            addView(contentLayout)
            setBackgroundColor(theme.background)
            isFillViewport = true
        }

        setContentView(scrollView)
        // The render runs on the main thread through lifecycleScope and suspends only for the
        // database read.
        lifecycleScope.launch { renderProfiles() }

        // Layout-Inflater einmalig pro Prozess im Hintergrund vorwärmen
        if (!PreInflateState.started.compareAndSet(false, true)) {
            if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_PREINFLATE",
                "prewarm: bereits läuft oder fertig — skip")
        } else {
            PreInflateState.startedAt = System.currentTimeMillis()
            try {
                // The theme is taken from the application first, then from this activity's
                // manifest entry, and a failed lookup counts as 0. With 0 the plain application
                // context is used; otherwise a ContextThemeWrapper lets themed attributes in the
                // layout resolve.
                val themeRes = if (applicationInfo.theme != 0) {
                    applicationInfo.theme
                } else {
                    try {
                        packageManager.getActivityInfo(componentName, 0).theme
                    } catch (_: Throwable) {
                        0
                    }
                }
                val inflaterContext: Context =
                    if (themeRes != 0) ContextThemeWrapper(applicationContext, themeRes) else applicationContext
                // The main screen's layout is inflated once on AsyncLayoutInflater's thread; the
                // finished view is kept in PreInflateState.
                AsyncLayoutInflater(inflaterContext).inflate(R.layout.activity_main, null) { view, _, _ ->
                    PreInflateState.view = view
                    PreInflateState.finishedAt = System.currentTimeMillis()
                    if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_PREINFLATE",
                        "\u2713 Pre-Inflate fertig in ${PreInflateState.finishedAt - PreInflateState.startedAt}ms (AppCompat-Wrapper, themeResId=$themeRes)")
                }
            } catch (e: Throwable) {
                if (SupportLogger.isActive()) SupportLogger.log('W', "DASH_DEBUG_PREINFLATE",
                    "✗ Pre-Inflate fehlgeschlagen — Fallback auf sync inflate: ${e.message}")
                // Resetting the flag lets a later onCreate try again, but only for errors thrown
                // while starting the inflation, not for errors inside the async callback.
                PreInflateState.started.set(false)
            }
        }
    }

    /**
     * The profile row is rebuilt from scratch on every call, since it is used both after onCreate
     * and on later resumes.
     */
    suspend fun renderProfiles() {
        val renderStart = System.currentTimeMillis()
        val profiles = loadProfiles()
        val afterIo = System.currentTimeMillis()

        // Vorauswahl — Priorität: Intent-Extra > zuletzt aktives Profil > Profil-ID 1
        val intentPreselectId = intent.getLongExtra("preselected_profile_id", -1L)
        // A positive intent extra wins. Otherwise the profile with the largest lastActiveAt is
        // chosen, and an empty list falls back to 1. For example, with no extra (-1) and profiles
        // active at 100 and 250, the one at 250 is preselected.
        val lastUsedId = if (intentPreselectId > 0L) intentPreselectId
                         else profiles.maxByOrNull { it.lastActiveAt }?.profileId ?: 1L

        val afterIoElapsed = afterIo - renderStart
        // Clearing first keeps a re-render on resume from duplicating cards.
        profileContainer.removeAllViews()

        for (profile in profiles) {
            // A 140 dp square avatar, for example 210 px at density 1.5.
            val size = (140 * density).toInt()

            // A null colour uses the fallback string, and an unparsable one makes parseColor
            // throw, which is caught and falls back to the same colour.
            val accentColor = try {
                android.graphics.Color.parseColor(profile.avatarColorHex ?: "#42A5F5")
            } catch (_: Throwable) {
                android.graphics.Color.parseColor("#42A5F5")
            }

            // Theme-Snapshot einmal pro Profil-Card
            val pickerTm = ThemeManager(this)
            val tFocus = pickerTm.getCurrentTheme()
            val t = pickerTm.getCurrentTheme()
            val focusRingColor = tFocus.accentColor
            // This is the accent colour's RGB at alpha 0x38 (56 of 255). It serves as the avatar's
            // resting outline and is also passed to the focus listener.
            val focusFillDark = android.graphics.Color.argb(0x38,
                android.graphics.Color.red(focusRingColor),
                android.graphics.Color.green(focusRingColor),
                android.graphics.Color.blue(focusRingColor))
            val avatarCircle = FrameLayout(this).apply {
                layoutParams = LinearLayout.LayoutParams(size, size)
                background = GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setColor(accentColor)
                    setStroke((4 * density).toInt(), focusFillDark)
                }
            }

            // Locale.ROOT keeps uppercasing independent of the device locale; an empty name yields
            // "?".
            val initial = profile.name.firstOrNull()?.toString()?.uppercase(Locale.ROOT) ?: "?"
            avatarCircle.addView(TextView(this).apply {
                text = initial
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 56f)
                setTextColor(0xFFFFFFFF.toInt())
                gravity = Gravity.CENTER
                setTypeface(typeface, Typeface.BOLD)
                layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                    .apply { gravity = Gravity.CENTER }
            })

            val nameLabel = TextView(this).apply {
                text = profile.name
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                setTextColor(t.secondaryTextColor)
                gravity = Gravity.CENTER
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
                setPadding(0, (12 * density).toInt(), 0, 0)
            }

            val card = LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
                setPadding((12 * density).toInt(), 0, (12 * density).toInt(), 0)
                isFocusable = true
                isFocusableInTouchMode = true
                // The listener receives the avatar, the name label, the ring and fill colours, the
                // label's resting colour and the activity.
                onFocusChangeListener = ProfileCardFocusListener(
                    avatarCircle,
                    focusRingColor,
                    focusFillDark,
                    nameLabel,
                    t.secondaryTextColor,
                    this@ProfilePickerActivity
                )
                setOnClickListener {
                    // The switch runs in the activity's lifecycleScope, so it is cancelled if the
                    // picker is destroyed first.
                    lifecycleScope.launch {
                        switchToChecked(this@ProfilePickerActivity, profile)
                    }
                }
                addView(avatarCircle)
                addView(nameLabel)
                // The id is stored as a tag so the focus pass below can find the card again
                // without keeping a separate map.
                setTag(R.id.tag_profile_id, profile.profileId)
            }
            profileContainer.addView(card)
        }

        val rowCount = profiles.size

        val totalElapsed = System.currentTimeMillis() - renderStart
        if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_PROFILES",
            "[Picker] renderProfiles: $rowCount Profile (IO=${afterIoElapsed}ms, total=${totalElapsed}ms)")

        // Default-Fokus auf das vorausgewählte Profil erst setzen, wenn das Layout steht
        profileContainer.post {
            for (i in 0 until profileContainer.childCount) {
                val profileCard = profileContainer.getChildAt(i)
                if (profileCard.getTag(R.id.tag_profile_id) == lastUsedId) {
                    profileCard.requestFocus()
                    break
                }
            }
        }
    }

    /**
     * This reads AppDatabase.instance directly rather than calling getInstance. If the database
     * has not been built yet, the result is an empty list and the row stays empty.
     */
    private suspend fun loadProfiles(): List<UserProfile> {
        return withContext(Dispatchers.IO) {
            AppDatabase.instance?.profileDao()?.getAllUserProfiles() ?: emptyList()
        }
    }

    /**
     * The density is read from the current resources on each access rather than cached.
     */
    private val density get() = resources.displayMetrics.density

    override fun onKeyDown(keyCode: Int, event: android.view.KeyEvent?): Boolean {
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            // Back finishes this activity and every activity below it with the same affinity,
            // instead of returning to a previous screen.
            finishAffinity()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        // Skips only the resume that directly follows onCreate's own render; each later resume
        // refreshes the cards.
        if (skipNextResume) {
            skipNextResume = false
            return
        }
        lifecycleScope.launch {
            renderProfiles()
        }
    }
}
