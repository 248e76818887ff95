/*
 * Builds a dialog for picking a backup or other file and hands its views to a background scan that
 * fills it in. The layout is a title, a scroll area holding only a "scanning" placeholder, and a
 * cancel button. The dialog is shown first, so the placeholder is visible while ScanBackupFilesJob
 * runs on the IO dispatcher with the dialog, the list container and the cancel button.
 */
package unnamed

import android.app.Dialog
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.drasatix.player.MainActivity
import com.drasatix.player.R
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The list dialog that ScanBackupFilesJob fills (settings → "Backup wiederherstellen", after the
 * storage permission): a "searching" line until the scan is done, then one row per file found; a
 * picked file's path goes to onFileSelected (ActivityCallback2 kind 2).
 */
fun showLocalBackupList(activity: MainActivity, isBackup: Boolean, onFileSelected: ValueFunction) {
    val dialog = Dialog(activity)
    // Android requires requestWindowFeature to be called before setContentView, which happens
    // further down.
    dialog.requestWindowFeature(1)
    val pad = activity.resources.getDimensionPixelSize(R.dimen.spacing_dialog)
    val root = LinearLayout(activity).apply {
        orientation = LinearLayout.VERTICAL
        setPadding(pad, pad, pad, pad)
        background = GradientDrawable().apply {
            setColor(-16777216)
            cornerRadius = 32f
            setStroke(2, activity.getColor(R.color.stroke_divider))
        }
    }
    root.addView(TextView(activity).apply {
        // Locale.ROOT keeps the uppercasing the same whatever the device language is.
        text = activity.getString(if (isBackup) R.string.btn_restore_backup else R.string.file_label).uppercase(Locale.ROOT)
        setTextColor(ThemeManager.themeLock.forContext(activity).getCurrentTheme().accentColor)
        typeface = Typeface.DEFAULT_BOLD
        gravity = Gravity.CENTER
    })
    val fileListContainer = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
    fileListContainer.addView(TextView(activity).apply {
        text = "⏳ " + activity.getString(R.string.scanning_files)
        setTextColor(activity.getColor(R.color.text_secondary))
        gravity = Gravity.CENTER
    })
    root.addView(ScrollView(activity).apply {
        // A height of 0 with weight 1 gives the scroll area all the space the title and cancel
        // button leave over, so a long file list cannot push the button off the dialog.
        layoutParams = LinearLayout.LayoutParams(-1, 0, 1f)
        addView(fileListContainer)
    })
    val closeBtn = TextView(activity).apply {
        text = activity.getString(R.string.abbrechen)
        setTextColor(activity.getColor(R.color.color_error_soft))
        gravity = Gravity.CENTER
        setPadding(0, pad, 0, 0)
        isFocusable = true
        isClickable = true
        background = ThemeManager.themeLock.forContext(activity).getOverlaySelector(activity)
        setOnClickListener { dialog.dismiss() }
    }
    root.addView(closeBtn)
    dialog.setContentView(root)
    // The width is 70% of the screen but never below 600 px. For example, 1920 px gives 1344 px,
    // and 720 px gives 504 px, which is raised to 600.
    dialog.window?.setLayout(
        maxOf(600, (activity.resources.displayMetrics.widthPixels * 0.7).toInt()),
        (activity.resources.displayMetrics.heightPixels * 0.8).toInt()
    )
    DialogUtils.showDialog(dialog)
    // lifecycleScope cancels the scan when the activity is destroyed.
    activity.lifecycleScope.launch(Dispatchers.IO) {
        ScanBackupFilesJob(TextViewFactory(activity), isBackup, dialog, fileListContainer, closeBtn, onFileSelected).run()
    }
}
