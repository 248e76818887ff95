/*
 * Builds and shows a dialog with one switch row per group, so the user can pick a subset of groups
 * for a playlist. The loading spinner is hidden first. An empty group list ends in a toast and no
 * dialog. Otherwise every view is created in code, and a mutable set seeded from currentlySelected
 * is the only selection state; row clicks change it. Cancel just dismisses. Save dismisses and
 * then hands the set, as a list, to the ActionDispatcher created at the top.
 */
package unnamed

import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.drasatix.player.MainActivity
import com.drasatix.player.R

suspend fun showGroupPickerDialog(
    controller: PlaylistSettingsController,
    allGroups: List<String>,
    playlist: PlaylistEntity,
    currentlySelected: List<String>
) {
    // Hidden before the empty check so the spinner is cleared on both the early-return path and
    // the dialog path.
    controller.viewBinding.loadingProgress.visibility = View.GONE
    // With no groups there is nothing to pick, so no dialog is built and nothing is saved.
    if (allGroups.isEmpty()) {
        val context = controller.activity
        ToastUtils.showToast(context, context.getString(R.string.keine_gruppen_gefunden))
        return
    }

    // Created once up front and invoked only from the save button, with the final selection.
    val onSave = ActionDispatcher(2, playlist, controller)
    val mainActivity: MainActivity = controller.activity
    val dialog = Dialog(mainActivity)
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

    val container = LinearLayout(mainActivity)
    container.orientation = LinearLayout.VERTICAL
    container.gravity = Gravity.CENTER_HORIZONTAL
    // Horizontal padding comes from spacing_dialog; top and bottom use spacing_xxl.
    container.setPadding(TextAndLayoutHelper.layoutDimension(container, R.dimen.spacing_dialog), TextAndLayoutHelper.layoutDimension(container, R.dimen.spacing_xxl), TextAndLayoutHelper.layoutDimension(container, R.dimen.spacing_dialog), container.context.resources.getDimensionPixelSize(R.dimen.spacing_xxl))
    
    val bg = GradientDrawable()
    bg.setColor(Color.BLACK)
    // GradientDrawable takes the radius and stroke width in pixels, not dp.
    bg.cornerRadius = 32f
    bg.setStroke(2, container.context.getColor(R.color.stroke_divider))
    container.background = bg

    val title = TextView(mainActivity)
    title.text = title.context.getString(R.string.kids_mode_title)
    TextAndLayoutHelper.styleTextSize(title, ThemeManager.themeLock.forContext(title.context).getCurrentTheme().accentColor, R.dimen.text_title_s, 0)
    // The int returned by styleTypeface becomes the title's bottom padding.
    title.setPadding(0, 0, 0, TextAndLayoutHelper.styleTypeface(title, Typeface.DEFAULT_BOLD, 17, R.dimen.spacing_s))
    container.addView(title)

    val subtitle = TextView(mainActivity)
    subtitle.text = subtitle.context.getString(R.string.kids_mode_desc, playlist.name)
    subtitle.setTextColor(subtitle.context.getColor(R.color.text_secondary))
    subtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, subtitle.context.resources.getDimension(R.dimen.text_body))
    subtitle.gravity = Gravity.CENTER
    subtitle.setPadding(0, 0, 0, subtitle.context.resources.getDimensionPixelSize(R.dimen.spacing_xxl))
    container.addView(subtitle)

    // As a set, duplicates in currentlySelected collapse, and entries absent from allGroups stay
    // in it and are saved back unchanged. Order is kept and new picks go last: from [A, B, A],
    // turning on C and off A saves [B, C].
    val parsedSelected = currentlySelected.toMutableSet()
    val scrollView = ScrollView(mainActivity)
    // Fixed at 40% of the screen height, e.g. 1080 px tall gives 432 px, so long lists scroll
    // instead of growing the dialog; -1 is MATCH_PARENT width.
    val scrollHeight = (scrollView.context.resources.displayMetrics.heightPixels * 0.4).toInt()
    val scrollParams = LinearLayout.LayoutParams(-1, scrollHeight)
    scrollParams.weight = 1f
    scrollView.layoutParams = scrollParams

    val groupList = LinearLayout(mainActivity)
    groupList.orientation = LinearLayout.VERTICAL

    for (group in allGroups) {
        val row = LinearLayout(mainActivity)
        row.orientation = LinearLayout.HORIZONTAL
        row.gravity = Gravity.CENTER_VERTICAL
        LogUtils.setPaddingFromResource(row, R.dimen.spacing_l, TextAndLayoutHelper.layoutDimension(row, R.dimen.spacing_m), TextAndLayoutHelper.layoutDimension(row, R.dimen.spacing_l), TextAndLayoutHelper.layoutDimension(row, R.dimen.spacing_m))
        // The row, not the switch, takes focus and clicks, so D-pad and touch both reach the
        // single listener that updates the set.
        row.isFocusable = true
        row.isClickable = true

        val switch = SwitchCompat(mainActivity)
        switch.isChecked = parsedSelected.contains(group)
        // Not clickable, so a tap on the switch falls through to the row instead of toggling the
        // switch without updating the set.
        switch.isFocusable = false
        switch.isClickable = false

        val theme = ThemeManager.themeLock.forContext(switch.context)
        // ColorStateList uses the first matching state, so checked gets the accent and anything
        // else, marked by the negated attribute, gets gray.
        val states = arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf(-android.R.attr.state_checked))
        val accent = theme.getCurrentTheme().accentColor
        val gray = switch.context.getColor(R.color.text_secondary)
        val thumbList = android.content.res.ColorStateList(states, intArrayOf(accent, gray))

        // Same checked/unchecked order as the thumb, with track colours.
        val stateChecked = arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf(-android.R.attr.state_checked))
        val trackAccent = theme.getCurrentTheme().trackAccentColor
        val trackGray = switch.context.getColor(R.color.stroke_border)
        val trackList = android.content.res.ColorStateList(stateChecked, intArrayOf(trackAccent, trackGray))

        switch.thumbTintList = thumbList
        switch.trackTintList = trackList

        val textLabel = TextView(mainActivity)
        textLabel.text = group
        textLabel.setTextColor(textLabel.context.getColor(R.color.text_primary))
        textLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textLabel.context.resources.getDimension(R.dimen.text_body_l))
        // Zero width with weight 1 lets the label fill what the switch leaves; long names are cut
        // to one line with an ellipsis.
        textLabel.layoutParams = LinearLayout.LayoutParams(0, -2, 1f)
        textLabel.setPadding(textLabel.context.resources.getDimensionPixelSize(R.dimen.spacing_l), 0, 0, 0)
        textLabel.maxLines = 1
        textLabel.ellipsize = TextUtils.TruncateAt.END

        row.addView(switch)
        row.addView(textLabel)

        row.onFocusChangeListener = FocusBackgroundListener2(6)
        row.setOnClickListener {
            // The row flips its switch and keeps the selected set in step with it.
            switch.isChecked = !switch.isChecked
            if (switch.isChecked) parsedSelected.add(group) else parsedSelected.remove(group)
        }
        groupList.addView(row)
    }
    scrollView.addView(groupList)
    container.addView(scrollView)

    val buttons = LinearLayout(mainActivity)
    buttons.orientation = LinearLayout.HORIZONTAL
    buttons.gravity = Gravity.CENTER
    buttons.setPadding(0, buttons.context.resources.getDimensionPixelSize(R.dimen.spacing_xxl), 0, 0)
    // Shared by both buttons: zero width with equal weight gives each half the row.
    val btnParams = LinearLayout.LayoutParams(0, -2, 1f)

    val cancelButton = TextView(mainActivity)
    cancelButton.text = cancelButton.context.getString(R.string.abbrechen)
    cancelButton.setTextColor(cancelButton.context.getColor(R.color.color_error_soft))
    cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, cancelButton.context.resources.getDimension(R.dimen.text_body_s))
    TextAndLayoutHelper.setPaddingWithDimension(cancelButton, R.dimen.spacing_m, cancelButton.context.resources.getDimensionPixelSize(R.dimen.spacing_l), TextAndLayoutHelper.viewDimension(cancelButton, R.dimen.spacing_m), TextAndLayoutHelper.viewDimension(cancelButton, R.dimen.spacing_l))
    cancelButton.gravity = Gravity.CENTER
    cancelButton.isFocusable = true
    cancelButton.isClickable = true
    val cancelBg = ThemeManager.themeLock
    cancelButton.background = cancelBg.forContext(cancelButton.context).getSelectorDrawable(cancelButton.context)
    // Dismissing without calling onSave drops any toggles made in the dialog.
    cancelButton.setOnClickListener { dialog.dismiss() }

    val saveButton = TextView(mainActivity)
    saveButton.text = saveButton.context.getString(R.string.speichern)
    val saveAccent = cancelBg.forContext(saveButton.context).getCurrentTheme().accentColor
    TextAndLayoutHelper.styleTextSize(saveButton, saveAccent, R.dimen.text_body_s, 0)
    saveButton.typeface = Typeface.DEFAULT_BOLD
    TextAndLayoutHelper.setPaddingWithDimension(saveButton, R.dimen.spacing_m, saveButton.context.resources.getDimensionPixelSize(R.dimen.spacing_l), TextAndLayoutHelper.viewDimension(saveButton, R.dimen.spacing_m), TextAndLayoutHelper.viewDimension(saveButton, R.dimen.spacing_l))
    saveButton.gravity = Gravity.CENTER
    saveButton.isFocusable = true
    saveButton.isClickable = true
    saveButton.background = cancelBg.forContext(saveButton.context).getOverlaySelector(saveButton.context)
    saveButton.setOnClickListener {
        // The selection is saved (ActionDispatcher kind 2) after the dialog closes.
        dialog.dismiss()
        onSave.invoke(parsedSelected.toList())
    }

    buttons.addView(cancelButton, btnParams)
    buttons.addView(saveButton, btnParams)
    container.addView(buttons)

    // Content must be set before the window is sized and shown.
    dialog.setContentView(container)
    PinPadController.sizeDialogWindow(dialog, 0.45, 600)
    dialog.setOnKeyListener(DismissOnBackKeyListener(dialog, 0))
    DialogUtils.showDialog(dialog)
}
