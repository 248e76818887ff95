package unnamed

import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.drasatix.player.R
import java.util.Locale

/**
 * Recording and history groups open a choice dialog and return early. Every other group gets the
 * five-entry menu built below.
 */
internal suspend fun showGroupActions(appDependencies: AppDependencies, groupName: String) {
  val activeSrv = appDependencies.navigator()
  // This joined key identifies the active server. The display-name lookup and the sort, rename and
  // restore actions use it instead of the group name.
  val baseUrlKey = activeSrv.keyParts().joinToString("_")
  val vodRec = appDependencies.activity.getString(R.string.group_history)
  // The prefix is formatted with an empty argument so only its fixed part remains. Prefix plus
  // history name then matches the VOD history group, and likewise for series.
  val vodPrefix = appDependencies.activity.getString(R.string.vod_category_prefix, "")
  val seriesPrefix = appDependencies.activity.getString(R.string.series_category_prefix, "")
  val isVod = groupName.matchesGroupName(vodPrefix + vodRec)
  val isSeries = groupName.matchesGroupName(seriesPrefix + vodRec)
  val liveRec = appDependencies.activity.getString(R.string.group_recordings)
  val expectedSeparator = " > "
  // This also accepts a group named recordings + " > " + history. ChannelNavigation is told which
  // form matched.
  val fallbackLiveRec = liveRec + expectedSeparator + vodRec
  val isLiveRec = groupName.matchesGroupName(liveRec)
  val isLiveRecFallback = groupName.matchesGroupName(fallbackLiveRec)

  // Recordings are checked before VOD and series, so a name matching both opens the recordings
  // dialog.
  if (isLiveRec || isLiveRecFallback) {
    appDependencies.channelRepository.showChoiceDialog(
      groupName,
      IndexedLambda(8),
      ChannelNavigation(appDependencies, isLiveRecFallback, groupName)
    )
    return
  }

  if (isVod || isSeries) {
    appDependencies.channelRepository.showChoiceDialog(
      groupName,
      GroupMenuAction(appDependencies, groupName, 0),
      DialogGroupHelper(appDependencies, isVod, vodPrefix, seriesPrefix, isSeries, groupName)
    )
    return
  }

  // If there is no custom name, the raw group name is shown. Only the title uses it; the actions
  // still receive groupName.
  val customName = appDependencies.networkClient.getGroupDisplayName(baseUrlKey, groupName)
  val title = customName ?: groupName

  val favoritesAction = GroupMenuAction(appDependencies, groupName, 1)
  val visibilityAction = GroupMenuAction(appDependencies, groupName, 2)
  // Sorting is keyed by baseUrlKey rather than by this group.
  val sortAction = GroupMenuAction(appDependencies, baseUrlKey, 3)
  val renameAction = SwitchingLambda(appDependencies, baseUrlKey, groupName, 3)
  val restoreAllAction = SwitchingLambda(appDependencies, activeSrv, baseUrlKey, 4)
  val refreshAction = DispatchTask(11, appDependencies)

  val dialogHost = appDependencies.channelRepository.dialogHost as DialogHost
  val context = dialogHost.context
  val theme = ThemeProvider.getInstance(context)
  val dialog = context.createDialog(1)
  val root = context.createLayout(1, 17)
  root.setPaddingBottomRes(
    R.dimen.padding_m,
    root.resolveDimen(R.dimen.padding_xl),
    root.resolveDimen(R.dimen.padding_m),
    root.resolveDimen(R.dimen.padding_xl)
  )
  root.setBackgroundResource(R.drawable.rounded_overlay_bg)

  val header = TextView(context)
  // Locale.ROOT keeps the uppercasing independent of the device language.
  header.text = title.uppercase(Locale.ROOT)
  header.styleTextSize(theme.palette().titleText, R.dimen.text_title_s, 0)
  header.setPadding(0, 0, 0, header.styleTypeface(Typeface.DEFAULT_BOLD, 17, R.dimen.padding_l))

  // Each menu entry: the previous view is added to the layout and the next TextView is created
  val favoritesItem = root.addAndCreateTextView(header, context)
  favoritesItem.setTextPaddingBottomRes(
    R.dimen.padding_m,
    favoritesItem.styleMenuText(
      theme.applyItemText(favoritesItem, R.string.favoriten_verwalten).bodyText,
      R.dimen.text_body, 0, 17
    ).getDimensionPixelSize(R.dimen.padding_l),
    favoritesItem.dimenPx(R.dimen.padding_m),
    favoritesItem.dimenPx(R.dimen.padding_l)
  )
  favoritesItem.background = favoritesItem.selectableBackground(true, true, ThemeProvider.Companion).build(favoritesItem.context)
  favoritesItem.setOnClickListener(DismissingClickListener(dialog, favoritesAction, 4))

  val visibilityItem = root.addAndCreateTextView(favoritesItem, context)
  visibilityItem.setTextPaddingBottomRes(
    R.dimen.padding_m,
    visibilityItem.styleMenuText(
      theme.applyItemText(visibilityItem, R.string.sichtbarkeit_der_gruppen_anpassen).bodyText,
      R.dimen.text_body, 0, 17
    ).getDimensionPixelSize(R.dimen.padding_l),
    visibilityItem.dimenPx(R.dimen.padding_m),
    visibilityItem.dimenPx(R.dimen.padding_l)
  )
  visibilityItem.background = visibilityItem.selectableBackground(true, true, ThemeProvider.Companion).build(visibilityItem.context)
  visibilityItem.setOnClickListener(DismissingClickListener(dialog, visibilityAction, 5))

  val sortItem = root.addAndCreateTextView(visibilityItem, context)
  sortItem.setTextPaddingBottomRes(
    R.dimen.padding_m,
    sortItem.styleMenuText(
      theme.applyItemText(sortItem, R.string.gruppen_sortieren).bodyText,
      R.dimen.text_body, 0, 17
    ).getDimensionPixelSize(R.dimen.padding_l),
    sortItem.dimenPx(R.dimen.padding_m),
    sortItem.dimenPx(R.dimen.padding_l)
  )
  sortItem.background = sortItem.selectableBackground(true, true, ThemeProvider.Companion).build(sortItem.context)
  sortItem.setOnClickListener(DismissingClickListener(dialog, sortAction, 6))

  val renameItem = root.addAndCreateTextView(sortItem, context)
  renameItem.setTextPaddingBottomRes(
    R.dimen.padding_m,
    renameItem.styleMenuText(
      theme.applyItemText(renameItem, R.string.namen_aendern).bodyText,
      R.dimen.text_body, 0, 17
    ).getDimensionPixelSize(R.dimen.padding_l),
    renameItem.dimenPx(R.dimen.padding_m),
    renameItem.dimenPx(R.dimen.padding_l)
  )
  renameItem.background = renameItem.selectableBackground(true, true, ThemeProvider.Companion).build(renameItem.context)
  renameItem.setOnClickListener(DismissingClickListener(dialog, renameAction, 7))

  // The restore entry uses the error colour, the danger background, a top margin and its own focus
  // handler.
  val restoreItem = root.addAndCreateTextView(renameItem, context)
  restoreItem.text = restoreItem.context.getString(R.string.alle_gruppen_wiederherstellen)
  restoreItem.setPadding(
    restoreItem.styleMenuText(
      restoreItem.context.getColor(R.color.color_error_soft),
      R.dimen.text_body, 0, 17
    ).getDimensionPixelSize(R.dimen.padding_l),
    restoreItem.dimenPx(R.dimen.padding_m),
    restoreItem.dimenPx(R.dimen.padding_l),
    restoreItem.context.resources.getDimensionPixelSize(R.dimen.padding_m)
  )
  // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
  val params: ViewGroup.MarginLayoutParams = LinearLayout.LayoutParams(-1, -2)
  params.setMargins(0, restoreItem.dimenPx(R.dimen.padding_xs), 0, 0)
  restoreItem.layoutParams = params
  restoreItem.isFocusable = true
  restoreItem.isClickable = true
  restoreItem.background = ThemeProvider.getInstance(restoreItem.context).dangerBackground(restoreItem.context)
  restoreItem.onFocusChangeListener = FocusChangeHandler(restoreItem, 3)
  restoreItem.setOnClickListener(DismissingClickListener(dialog, restoreAllAction, 8))
  // No later addAndCreateTextView call adds the last entry, so it must be added here by hand.
  root.addView(restoreItem)

  dialog.setContentView(root)
  DialogHost.setDialogSizeCleared(dialog, 0.35, 500)
  // This is registered as the dismiss listener, so it is called however the dialog closes,
  // including back.
  dialog.setOnDismissListener(DismissCallbackDispatcher(refreshAction, 1))
  dialog.display()
  // Focus is requested after display() so the first entry is focused once the content is attached.
  favoritesItem.requestFocus()
}
