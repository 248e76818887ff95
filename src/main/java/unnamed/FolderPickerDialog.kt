package unnamed

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.drasatix.player.R

/**
 * The folder picker shared by the WebDAV (WebDavFolderDialog) and SMB (SmbFolderDialogBuilder)
 * setup: a title, the current location, an error line when the listing failed, one row per folder
 * (a click opens it), a ".." row while below the root, and the buttons cancel and save ("use this
 * folder"; it is handed the picker). Each action closes the dialog before it runs. Must be called
 * on the main thread.
 */
internal fun showFolderPickerDialog(
    context: Context,
    background: Drawable,
    title: String,
    location: String,
    folders: List<String>,
    error: String?,
    onOpen: (String) -> Unit,
    onUp: (() -> Unit)?,
    onSave: (Dialog) -> Unit,
) {
    val theme = ThemeManager.themeLock.getInstance(context)
    val dialog = Dialog(context)
    // Feature 1 is FEATURE_NO_TITLE; it must be requested before setContentView.
    dialog.requestWindowFeature(1)
    val spacing = context.resources.getDimensionPixelSize(R.dimen.spacing_dialog)
    val rowPadding = context.resources.getDimensionPixelSize(R.dimen.spacing_m)
    val layout = LinearLayout(context)
    layout.orientation = LinearLayout.VERTICAL
    layout.setPadding(spacing, spacing, spacing, spacing)
    layout.background = background

    val titleView = TextView(context)
    titleView.text = title
    titleView.setTextColor(theme.currentTheme.accentColor)
    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.text_body_l))
    layout.addView(titleView)

    val locationView = TextView(context)
    locationView.text = location
    locationView.setTextColor(theme.currentTheme.textSecondary)
    locationView.setPadding(0, rowPadding / 2, 0, rowPadding)
    layout.addView(locationView)

    if (error != null) {
        val errorView = TextView(context)
        errorView.text = error
        errorView.setTextColor(context.getColor(R.color.color_error_soft))
        errorView.setPadding(0, 0, 0, rowPadding)
        layout.addView(errorView)
    }

    val list = LinearLayout(context)
    list.orientation = LinearLayout.VERTICAL
    fun addRow(label: String, action: () -> Unit): TextView {
        val row = TextView(context)
        row.text = label
        row.setTextColor(context.getColor(R.color.text_primary))
        row.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.text_body_l))
        row.setPadding(rowPadding, rowPadding, rowPadding, rowPadding)
        row.isFocusable = true
        row.isClickable = true
        row.background = theme.getOverlaySelector(context)
        row.setOnClickListener {
            dialog.dismiss()
            action()
        }
        list.addView(row)
        return row
    }
    if (onUp != null) addRow("..") { onUp() }
    for (folder in folders) addRow("\uD83D\uDCC1 $folder") { onOpen(folder) }
    val scroll = ScrollView(context)
    scroll.addView(list)
    scroll.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f)
    layout.addView(scroll)

    val buttons = LinearLayout(context)
    buttons.orientation = LinearLayout.HORIZONTAL
    buttons.gravity = android.view.Gravity.END
    buttons.setPadding(0, rowPadding, 0, 0)
    fun addButton(label: String, color: Int, action: () -> Unit): TextView {
        val button = TextView(context)
        button.text = label
        button.setTextColor(color)
        button.setPadding(rowPadding, rowPadding, rowPadding, rowPadding)
        button.isFocusable = true
        button.isClickable = true
        button.background = theme.getOverlaySelector(context)
        button.setOnClickListener {
            dialog.dismiss()
            action()
        }
        buttons.addView(button)
        return button
    }
    addButton(context.getString(R.string.abbrechen), context.getColor(R.color.text_secondary)) {}
    val save = addButton(context.getString(R.string.smb_speichern), theme.currentTheme.accentColor) { onSave(dialog) }
    layout.addView(buttons)

    dialog.setContentView(layout)
    PlaylistDialogs.applyDialogWindow(dialog)
    DialogUtils.show(dialog)
    // The first folder row gets the focus; with no folders the save button does.
    (if (list.childCount > 0) list.getChildAt(0) else save as View).requestFocus()
}

/** The parent of a slash-separated path ("a/b/" gives "a/", "a" gives ""). */
internal fun parentFolderPath(path: String): String {
    val trimmed = path.trimEnd('/')
    val cut = trimmed.lastIndexOf('/')
    return if (cut < 0) "" else trimmed.substring(0, cut + 1)
}
