/*
 * Builds and shows an options dialog for one channel, made of a bold title and focusable TextView
 * entries added in a fixed order to one container. The flags decide up front which action objects
 * exist, and a null action means its entry is never added. The favorites group therefore has no
 * visibility, rename or restore entries, and the history entries depend on the history flags.
 * Every entry's click goes through a DialogClickListener that holds the dialog and the entry's
 * action. The dismiss callback is attached to the dialog itself, and after showing, focus goes to
 * one of the first entries.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.drasatix.player.R

/**
 * Precondition: fragment.dispatcher.bottomRightCornerSize must be a DialogFactory, or the cast
 * below throws ClassCastException before any view is built. activeIds, currentGroupSafe and
 * activeIdsKey are not read here; they are only passed on to the restore, clear and sort actions.
 */
fun showChannelOptionsDialog(
    item: ChannelItem, fragment: ChannelActionDialog, isFavoritesGroup: Boolean,
    isInHistory: Boolean, isInVodHistory: Boolean, isInSeriesHistory: Boolean,
    onSwitchProfile: ThunkSupplier?,
    activeIds: List<Long>, currentGroupSafe: String, activeIdsKey: String
) {
    val ch = item.channel
    // A non-null custom name always wins over the channel's own name for the title.
    val displayName = ch.customName ?: ch.name

    // callEdit and callSort are built for every call, so the EPG edit entry and the sort entry are
    // always present.
    val callEdit = DialogCallback(fragment, item, 4)
    // In the favorites group this is null, so the visibility entry is skipped and the initial
    // focus falls back to the edit entry.
    val callVisibility = if (isFavoritesGroup) null else DialogCallback(fragment, item, 0)
    val callRename = if (isFavoritesGroup) null else DialogCallback(item, fragment)
    val callRestoreDefaults = if (isFavoritesGroup) null else ActionLambda(fragment, activeIds, currentGroupSafe, activeIdsKey, 0)
    val callRemoveHistory = if (isInHistory) DialogCallback(fragment, item, 3) else null
    // Both conditions must hold. For example, isInHistory=true with isInVodHistory=false and
    // isInSeriesHistory=false shows the remove entry but no clear entry.
    val callClearHistory = if (isInHistory && (isInVodHistory || isInSeriesHistory))
        TouchHighlightAction(fragment, isInVodHistory, isInSeriesHistory, currentGroupSafe, 1) else null
    val callSort = SwitchingLambda(fragment, currentGroupSafe, activeIdsKey, 2)
    // This is used only by the dismiss listener registered below, not by any entry.
    val callDismiss = DialogEventAction(fragment, 1)

    // This is an unchecked cast whose factory supplies the context for the dialog and every view
    // in it.
    val dialogFactory = fragment.dispatcher.bottomRightCornerSize as DialogFactory
    val themeLock = ThemeManager.themeLock
    val context: Context = dialogFactory.context
    // The theme is resolved once here for the title and helper-styled entries. The two
    // error-colored entries call getInstance again for their own selector backgrounds.
    val theme = themeLock.getInstance(context)
    val dialog: Dialog = TextAndLayoutHelper.createDialog(context, 1)
    val container = TextAndLayoutHelper.createLayout(context, 1, Gravity.CENTER).apply {
        LogUtils.setPaddingFromResource(this, R.dimen.padding_m, TextAndLayoutHelper.layoutDimension(this, R.dimen.padding_xl), TextAndLayoutHelper.layoutDimension(this, R.dimen.padding_m), TextAndLayoutHelper.layoutDimension(this, R.dimen.padding_xl))
        setBackgroundResource(R.drawable.rounded_overlay_bg)
    }

    TextView(context).also {
        // Kotlin's uppercase() is locale-invariant, so the title's casing does not depend on the
        // device language.
        it.text = displayName.uppercase()
        TextAndLayoutHelper.styleTextSize(it, theme.currentTheme.textColor, R.dimen.text_title_s, 0)
        // The Int returned by styleTypeface is used as the title's bottom padding, which separates
        // it from the entries below.
        it.setPadding(0, 0, 0, TextAndLayoutHelper.styleTypeface(it, Typeface.DEFAULT_BOLD, Gravity.CENTER, R.dimen.padding_l))
        container.addView(it)
    }

    // This entry is added right after the title, so it becomes child index 1. The focus step after
    // show relies on that index.
    if (onSwitchProfile != null) {
        TextView(context).also {
            val textColor = TextAndLayoutHelper.applyTextResource(theme, it, R.string.switch_profile).highlight
            val resources = TextAndLayoutHelper.styleText(it, textColor, R.dimen.text_body, 0, Gravity.CENTER)
            TextAndLayoutHelper.setPaddingWithDimension(it, R.dimen.padding_m, resources.getDimensionPixelSize(R.dimen.padding_l), TextAndLayoutHelper.viewDimension(it, R.dimen.padding_m), TextAndLayoutHelper.viewDimension(it, R.dimen.padding_l))
            val focusTheme = EpgLoader.configureFocusable(it, true, true, themeLock)
            // Unlike the other helper-styled entries, this one uses a selector built from
            // selectorColor instead of getOverlaySelector.
            it.background = ThemeManager.buildSelectorDrawable(it.context, focusTheme.currentTheme.selectorColor)
            // Every click dismisses the dialog, then runs the entry's action (DialogClickListener).
            it.setOnClickListener(DialogClickListener(dialog, onSwitchProfile, 14))
            container.addView(it)
        }
    }

    // This entry is kept in a val because it is the last focus fallback when neither the profile
    // nor the visibility entry exists.
    val editItem = TextView(context).also {
        val textColor = TextAndLayoutHelper.applyTextResource(theme, it, R.string.epg_dieses_senders_anpassen).highlight
        val resources = TextAndLayoutHelper.styleText(it, textColor, R.dimen.text_body, 0, Gravity.CENTER)
        TextAndLayoutHelper.setPaddingWithDimension(it, R.dimen.padding_m, resources.getDimensionPixelSize(R.dimen.padding_l), TextAndLayoutHelper.viewDimension(it, R.dimen.padding_m), TextAndLayoutHelper.viewDimension(it, R.dimen.padding_l))
        val focusTheme = EpgLoader.configureFocusable(it, true, true, themeLock)
        it.background = focusTheme.getOverlaySelector(it.context)
        it.setOnClickListener(DialogClickListener(dialog, callEdit, 15))
        container.addView(it)
    }

    // This value stays nullable so the final focus step can tell whether the visibility entry was
    // created.
    val mTouchActionMenuItem = if (callVisibility != null) TextView(context).also {
        val textColor = TextAndLayoutHelper.applyTextResource(theme, it, R.string.sichtbarkeit_der_kan_le_anpassen).highlight
        val resources = TextAndLayoutHelper.styleText(it, textColor, R.dimen.text_body, 0, Gravity.CENTER)
        TextAndLayoutHelper.setPaddingWithDimension(it, R.dimen.padding_m, resources.getDimensionPixelSize(R.dimen.padding_l), TextAndLayoutHelper.viewDimension(it, R.dimen.padding_m), TextAndLayoutHelper.viewDimension(it, R.dimen.padding_l))
        val focusTheme = EpgLoader.configureFocusable(it, true, true, themeLock)
        it.background = focusTheme.getOverlaySelector(it.context)
        it.setOnClickListener(DialogClickListener(dialog, callVisibility, 17))
        container.addView(it)
    } else null

    TextView(context).also {
        val textColor = TextAndLayoutHelper.applyTextResource(theme, it, R.string.kanaele_sortieren).highlight
        val resources = TextAndLayoutHelper.styleText(it, textColor, R.dimen.text_body, 0, Gravity.CENTER)
        TextAndLayoutHelper.setPaddingWithDimension(it, R.dimen.padding_m, resources.getDimensionPixelSize(R.dimen.padding_l), TextAndLayoutHelper.viewDimension(it, R.dimen.padding_m), TextAndLayoutHelper.viewDimension(it, R.dimen.padding_l))
        val focusTheme = EpgLoader.configureFocusable(it, true, true, themeLock)
        it.background = focusTheme.getOverlaySelector(it.context)
        it.setOnClickListener(DialogClickListener(dialog, callSort, 16))
        container.addView(it)
    }

    if (callRename != null) {
        TextView(context).also {
            val textColor = TextAndLayoutHelper.applyTextResource(theme, it, R.string.namen_aendern).highlight
            val resources = TextAndLayoutHelper.styleText(it, textColor, R.dimen.text_body, 0, Gravity.CENTER)
            TextAndLayoutHelper.setPaddingWithDimension(it, R.dimen.padding_m, resources.getDimensionPixelSize(R.dimen.padding_l), TextAndLayoutHelper.viewDimension(it, R.dimen.padding_m), TextAndLayoutHelper.viewDimension(it, R.dimen.padding_l))
            val focusTheme = EpgLoader.configureFocusable(it, true, true, themeLock)
            it.background = focusTheme.getOverlaySelector(it.context)
            it.setOnClickListener(DialogClickListener(dialog, callRename, 18))
            container.addView(it)
        }
    }

    if (callRemoveHistory != null) {
        TextView(context).also {
            val textColor = TextAndLayoutHelper.applyTextResource(theme, it, R.string.remove_from_history).highlight
            val resources = TextAndLayoutHelper.styleText(it, textColor, R.dimen.text_body, 0, Gravity.CENTER)
            TextAndLayoutHelper.setPaddingWithDimension(it, R.dimen.padding_m, resources.getDimensionPixelSize(R.dimen.padding_l), TextAndLayoutHelper.viewDimension(it, R.dimen.padding_m), TextAndLayoutHelper.viewDimension(it, R.dimen.padding_l))
            val focusTheme = EpgLoader.configureFocusable(it, true, true, themeLock)
            it.background = focusTheme.getOverlaySelector(it.context)
            it.setOnClickListener(DialogClickListener(dialog, callRemoveHistory, 18))
            container.addView(it)
        }
    }

    // This entry is styled directly rather than through the helpers: error color, full width (-1 =
    // MATCH_PARENT) with wrapped height (-2 = WRAP_CONTENT), and a small top margin that sets it
    // apart from the entries above.
    if (callClearHistory != null) {
        TextView(context).also {
            it.text = it.context.getString(R.string.clear_history)
            it.setTextColor(it.context.getColor(R.color.color_error_soft))
            it.setTextSize(0, it.context.resources.getDimension(R.dimen.text_body))
            it.gravity = Gravity.CENTER
            it.setPadding(it.context.resources.getDimensionPixelSize(R.dimen.padding_l), TextAndLayoutHelper.viewDimension(it, R.dimen.padding_m), TextAndLayoutHelper.viewDimension(it, R.dimen.padding_l), it.context.resources.getDimensionPixelSize(R.dimen.padding_m))
            val params: ViewGroup.MarginLayoutParams = LinearLayout.LayoutParams(-1, -2)
            params.setMargins(0, TextAndLayoutHelper.viewDimension(it, R.dimen.padding_xs), 0, 0)
            it.layoutParams = params
            // Focusable and clickable are set by hand here because configureFocusable is not used
            // for this entry.
            it.isFocusable = true
            it.isClickable = true
            it.background = themeLock.getInstance(it.context).getSelectorDrawable(it.context)
            // Each error-colored entry gets its own FocusColorListener code: 4 here and 5 for the
            // restore entry.
            it.onFocusChangeListener = FocusColorListener(it, 4)
            it.setOnClickListener(DialogClickListener(dialog, callClearHistory, 19))
            container.addView(it)
        }
    }

    // The restore entry is always added last, and only outside the favorites group.
    if (callRestoreDefaults != null) {
        TextView(context).also {
            it.text = it.context.getString(R.string.kan_le_dieser_gruppe_wiederherstellen)
            it.setTextColor(it.context.getColor(R.color.color_error_soft))
            it.setTextSize(0, it.context.resources.getDimension(R.dimen.text_body))
            it.gravity = Gravity.CENTER
            it.setPadding(it.context.resources.getDimensionPixelSize(R.dimen.padding_l), TextAndLayoutHelper.viewDimension(it, R.dimen.padding_m), TextAndLayoutHelper.viewDimension(it, R.dimen.padding_l), it.context.resources.getDimensionPixelSize(R.dimen.padding_m))
            val params: ViewGroup.MarginLayoutParams = LinearLayout.LayoutParams(-1, -2)
            params.setMargins(0, TextAndLayoutHelper.viewDimension(it, R.dimen.padding_xs), 0, 0)
            it.layoutParams = params
            it.isFocusable = true
            it.isClickable = true
            it.background = themeLock.getInstance(it.context).getSelectorDrawable(it.context)
            it.onFocusChangeListener = FocusColorListener(it, 5)
            it.setOnClickListener(DialogClickListener(dialog, callRestoreDefaults, 20))
            container.addView(it)
        }
    }

    // The content is set only after every optional entry has been added, so the container already
    // holds its final children.
    dialog.setContentView(container)
    // The size is applied after setContentView, once the dialog has its content.
    DialogFactory.setDialogSizeCleared(dialog, 0.35, 500)
    // Every way the dialog closes goes through this listener, including the dismiss each entry
    // click performs, so callDismiss runs once per close.
    dialog.setOnDismissListener(DismissCallbackDispatcher(callDismiss, 3))

    // Focus is requested only after show. The profile case uses child index 1, which holds only
    // because the title is always child 0.
    DialogUtils.show(dialog)
    // Initial focus: the profile switch entry if present, else visibility, else the EPG entry
    if (onSwitchProfile != null) container.getChildAt(1).requestFocus()
    else
        (mTouchActionMenuItem ?: editItem).requestFocus()
}
