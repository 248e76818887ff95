/*
 * Builds and shows the long-press action menu for one channel group. The active playlist ids are
 * read, sorted and joined into a key that scopes custom group names and the sort, rename and
 * restore actions. Recording and history groups get the dispatcher's shorter options dialog and
 * return early. Every other group gets a dialog built here with five entries, each click routed
 * through a DialogClickListener that holds the dialog and one action. All view work runs inside
 * withContext(Dispatchers.Main), and dismissing the dialog relaunches the background jobs on
 * Dispatchers.Default.
 */
package unnamed

import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.drasatix.player.R
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun showGroupActions(appDependencies: AppDependencies, groupName: String) {
  // The active playlist ids (read on IO by the shared load job).
  @Suppress("UNCHECKED_CAST")
  val activeSrv = appDependencies.search.run() as List<Long>
  // Sorting makes the key independent of list order: ids [7, 3] and [3, 7] both give "3_7", so the
  // same set of playlists always finds the same custom names.
  val baseUrlKey = activeSrv.sorted().joinToString("_")
  val vodRec = appDependencies.activity.getString(R.string.group_history)
  // The category prefix is formatted with an empty argument, so only its fixed text is kept and
  // then joined to the history label for the comparisons below.
  val vodPrefix = appDependencies.activity.getString(R.string.vod_category_prefix, "")
  val seriesPrefix = appDependencies.activity.getString(R.string.series_category_prefix, "")
  // Matching ignores case, so a group name that differs from the composed label only in letter
  // case still counts as the VOD history group.
  val isVod = groupName.equals(vodPrefix + vodRec, ignoreCase = true)
  val isSeries = groupName.equals(seriesPrefix + vodRec, ignoreCase = true)
  val liveRec = appDependencies.activity.getString(R.string.group_recordings)
  val expectedSeparator = " > "
  // With a recordings label A and a history label B, the second accepted form is "A > B", built
  // with the same separator.
  val fallbackLiveRec = liveRec + expectedSeparator + vodRec
  val isLiveRec = groupName.equals(liveRec, ignoreCase = true)
  val isLiveRecFallback = groupName.equals(fallbackLiveRec, ignoreCase = true)

  // Recordings are checked before VOD and series, so a name matching both opens the recordings
  // dialog.
  // Both choice dialogs offer the group visibility edit mode and clearing the group's history
  // (the channel action dialog's clear-history flow).
  val clearHistory = TouchHighlightAction(appDependencies.activity.backupScheduler, isVod, isSeries, groupName, 1)
  if (isLiveRec || isLiveRecFallback || isVod || isSeries) {
    withContext(Dispatchers.Main) {
      // The options dialog gets a GroupMenuAction in mode 0 plus the clear-history action. The
      // return then skips the custom-name lookup and the full menu for these groups.
      appDependencies.dispatcher.showGroupOptionsDialog(groupName, GroupMenuAction(appDependencies, groupName, 0), clearHistory)
    }
    return
  }

  // A null result means the group was never renamed under this playlist key, so the raw group name
  // becomes the title.
  val customName = appDependencies.streams.getCustomGroupName(baseUrlKey, groupName)
  val title = customName ?: groupName

  val favoritesAction = GroupMenuAction(appDependencies, groupName, 1)
  val visibilityAction = GroupMenuAction(appDependencies, groupName, 2)
  // Sort, rename and restore are bound to the playlist key, while favorites and visibility are
  // bound to the group name; restore also receives the raw id list.
  val sortAction = GroupMenuAction(appDependencies, baseUrlKey, 3)
  val renameAction = SwitchingLambda(appDependencies, baseUrlKey, groupName, 3)
  val restoreAllAction = SwitchingLambda(appDependencies, activeSrv, baseUrlKey, 4)
  withContext(Dispatchers.Main) {
  // The cast throws if bottomRightCornerSize holds another type. The context it yields is the one
  // every view and the theme below are built from.
  val dialogHost = appDependencies.dispatcher.bottomRightCornerSize as DialogFactory
  val context = dialogHost.context
  val theme = ThemeManager.themeLock.getInstance(context)
  val dialog = TextAndLayoutHelper.createDialog(context, 1)
  val root = TextAndLayoutHelper.createLayout(context, 1, 17)
  LogUtils.setPaddingFromResource(root,
    R.dimen.padding_m,
    TextAndLayoutHelper.layoutDimension(root, R.dimen.padding_xl),
    TextAndLayoutHelper.layoutDimension(root, R.dimen.padding_m),
    TextAndLayoutHelper.layoutDimension(root, R.dimen.padding_xl)
  )
  root.setBackgroundResource(R.drawable.rounded_overlay_bg)

  val header = TextView(context)
  // Locale.ROOT keeps the uppercasing the same on every device locale, for example avoiding the
  // Turkish dotted capital I.
  header.text = title.uppercase(Locale.ROOT)
  TextAndLayoutHelper.styleTextSize(header, theme.currentTheme.titleColor, R.dimen.text_title_s, 0)
  // Only bottom padding is set, using the value styleTypeface returns for padding_l after it
  // applies the bold typeface.
  header.setPadding(0, 0, 0, TextAndLayoutHelper.styleTypeface(header, Typeface.DEFAULT_BOLD, 17, R.dimen.padding_l))

  // Each menu entry: the previous view is added to the layout and the next TextView is created
  val favoritesItem = TextAndLayoutHelper.addViewAndCreate(root, header, context)
  // Each helper applies a style and returns the object that supplies the next padding value, so
  // the nesting order is also the order in which text, colour and size are applied. The next three
  // entries repeat this pattern.
  TextAndLayoutHelper.setPaddingWithDimension(favoritesItem,
    R.dimen.padding_m,
    TextAndLayoutHelper.styleText(favoritesItem,
      TextAndLayoutHelper.applyTextResource(theme, favoritesItem, R.string.favoriten_verwalten).highlight,
      R.dimen.text_body, 0, 17
    ).getDimensionPixelSize(R.dimen.padding_l),
    TextAndLayoutHelper.viewDimension(favoritesItem, R.dimen.padding_m),
    TextAndLayoutHelper.viewDimension(favoritesItem, R.dimen.padding_l)
  )
  favoritesItem.background = EpgLoader.configureFocusable(favoritesItem, true, true, ThemeManager.themeLock).getOverlaySelector(favoritesItem.context)
  // Each entry passes the dialog, its action and its own code (4 to 8 across the five entries) to
  // DialogClickListener.
  favoritesItem.setOnClickListener(DialogClickListener(dialog, favoritesAction, 4))

  val visibilityItem = TextAndLayoutHelper.addViewAndCreate(root, favoritesItem, context)
  TextAndLayoutHelper.setPaddingWithDimension(visibilityItem,
    R.dimen.padding_m,
    TextAndLayoutHelper.styleText(visibilityItem,
      TextAndLayoutHelper.applyTextResource(theme, visibilityItem, R.string.sichtbarkeit_der_gruppen_anpassen).highlight,
      R.dimen.text_body, 0, 17
    ).getDimensionPixelSize(R.dimen.padding_l),
    TextAndLayoutHelper.viewDimension(visibilityItem, R.dimen.padding_m),
    TextAndLayoutHelper.viewDimension(visibilityItem, R.dimen.padding_l)
  )
  visibilityItem.background = EpgLoader.configureFocusable(visibilityItem, true, true, ThemeManager.themeLock).getOverlaySelector(visibilityItem.context)
  visibilityItem.setOnClickListener(DialogClickListener(dialog, visibilityAction, 5))

  val sortItem = TextAndLayoutHelper.addViewAndCreate(root, visibilityItem, context)
  TextAndLayoutHelper.setPaddingWithDimension(sortItem,
    R.dimen.padding_m,
    TextAndLayoutHelper.styleText(sortItem,
      TextAndLayoutHelper.applyTextResource(theme, sortItem, R.string.gruppen_sortieren).highlight,
      R.dimen.text_body, 0, 17
    ).getDimensionPixelSize(R.dimen.padding_l),
    TextAndLayoutHelper.viewDimension(sortItem, R.dimen.padding_m),
    TextAndLayoutHelper.viewDimension(sortItem, R.dimen.padding_l)
  )
  sortItem.background = EpgLoader.configureFocusable(sortItem, true, true, ThemeManager.themeLock).getOverlaySelector(sortItem.context)
  sortItem.setOnClickListener(DialogClickListener(dialog, sortAction, 6))

  val renameItem = TextAndLayoutHelper.addViewAndCreate(root, sortItem, context)
  TextAndLayoutHelper.setPaddingWithDimension(renameItem,
    R.dimen.padding_m,
    TextAndLayoutHelper.styleText(renameItem,
      TextAndLayoutHelper.applyTextResource(theme, renameItem, R.string.namen_aendern).highlight,
      R.dimen.text_body, 0, 17
    ).getDimensionPixelSize(R.dimen.padding_l),
    TextAndLayoutHelper.viewDimension(renameItem, R.dimen.padding_m),
    TextAndLayoutHelper.viewDimension(renameItem, R.dimen.padding_l)
  )
  renameItem.background = EpgLoader.configureFocusable(renameItem, true, true, ThemeManager.themeLock).getOverlaySelector(renameItem.context)
  renameItem.setOnClickListener(DialogClickListener(dialog, renameAction, 7))

  // The restore entry is styled by hand instead: the soft error colour, explicit layout params,
  // the theme's selector drawable and a FocusColorListener replace the overlay selector from
  // configureFocusable.
  val restoreItem = TextAndLayoutHelper.addViewAndCreate(root, renameItem, context)
  restoreItem.text = restoreItem.context.getString(R.string.alle_gruppen_wiederherstellen)
  restoreItem.setPadding(
    TextAndLayoutHelper.styleText(restoreItem,
      restoreItem.context.getColor(R.color.color_error_soft),
      R.dimen.text_body, 0, 17
    ).getDimensionPixelSize(R.dimen.padding_l),
    TextAndLayoutHelper.viewDimension(restoreItem, R.dimen.padding_m),
    TextAndLayoutHelper.viewDimension(restoreItem, R.dimen.padding_l),
    restoreItem.context.resources.getDimensionPixelSize(R.dimen.padding_m)
  )
  // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving a full-width row of content height with
  // only a small top margin.
  val params: ViewGroup.MarginLayoutParams = LinearLayout.LayoutParams(-1, -2)
  params.setMargins(0, TextAndLayoutHelper.viewDimension(restoreItem, R.dimen.padding_xs), 0, 0)
  restoreItem.layoutParams = params
  restoreItem.isFocusable = true
  restoreItem.isClickable = true
  restoreItem.background = ThemeManager.themeLock.getInstance(restoreItem.context).getSelectorDrawable(restoreItem.context)
  restoreItem.onFocusChangeListener = FocusColorListener(restoreItem, 5)
  restoreItem.setOnClickListener(DialogClickListener(dialog, restoreAllAction, 8))
  // No later addViewAndCreate call follows that would add the last entry, so it is attached here
  // explicitly.
  root.addView(restoreItem)

  dialog.setContentView(root)
  DialogFactory.setDialogSizeCleared(dialog, 0.35, 500)
  // This is registered as the dismiss listener, so it is called however the dialog closes,
  // including back: the background jobs stopped for the long press are scheduled again.
  dialog.setOnDismissListener {
    appDependencies.activity.lifecycleScope.launch(Dispatchers.Default) { resumeBackgroundJobsCoroutine(appDependencies) }
  }
  DialogUtils.show(dialog)
  // Focus is requested after show() so the first entry is focused once the content is attached.
  favoritesItem.requestFocus()
  }
}
