package unnamed;

import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.leanback.widget.BaseGridView;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import com.drasatix.player.MainActivity;
import com.drasatix.player.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Drives the Leanback grids of the player overlay and the back-key chain that leaves each edit
 * mode, pane and finally the activity.
 */
public final class GridNavigator {

    public final MainActivity activity;

    public final PlayerOverlayBinding binding;

    public final PaneManager navController;

    public final EpgOverlayController focusHelper;

    public final ChannelRepository stateModel;

    public final SettingsScreen menuController;

    public final PlaylistSettingsController prefs;

    public final EpgDetailController playerController;

    public final Handler handler;

    public GridNavigator(MainActivity mainActivity, PlayerOverlayBinding playerOverlayBinding, PaneManager paneManager, EpgOverlayController epgOverlayController, ChannelRepository channelRepository, SettingsScreen settingsScreen, PlaylistSettingsController playlistSettingsController, EpgDetailController epgDetailController, Handler handler) {
        this.activity = mainActivity;
        this.binding = playerOverlayBinding;
        this.navController = paneManager;
        this.focusHelper = epgOverlayController;
        this.stateModel = channelRepository;
        this.menuController = settingsScreen;
        this.prefs = playlistSettingsController;
        this.playerController = epgDetailController;
        this.handler = handler;
    }

    /**
     * Cached once per process by configureSmoothScroll so the reflective lookup runs only until it
     * first succeeds.
     */
    public static Field extraLayoutSpaceField;

    /**
     * Only these three grids are touched. Each spec is (grid, no edge alignment, window offset in
     * px).
     */
    public final void applyGridLayout(boolean freeScroll) {
        // 21 dp converted to px and truncated, e.g. density 1.5 gives 31 and density 2.0 gives 42.
        int alignmentOffset = (int) (21 * this.activity.getResources().getDisplayMetrics().density);
        // channelsList keeps both-edge alignment with no offset. The groups and EPG lists drop
        // edge alignment and sit 21 dp below centre.
        List gridSpecs = IterableUtils.listOf(new kotlin.Triple(this.binding.channelsList, Boolean.FALSE, 0), new kotlin.Triple(this.binding.groupsList, Boolean.TRUE, Integer.valueOf(alignmentOffset)), new kotlin.Triple(this.binding.upcomingEpgList, Boolean.TRUE, Integer.valueOf(alignmentOffset)));
        VerticalGridView groupsList = this.binding.groupsList;
        VerticalGridView upcomingEpgList = this.binding.upcomingEpgList;
        Iterator it = gridSpecs.iterator();
        while (it.hasNext()) {
            kotlin.Triple spec = (kotlin.Triple) it.next();
            VerticalGridView grid = (VerticalGridView) spec.getFirst();
            boolean noEdgeAlignment = ((Boolean) spec.getSecond()).booleanValue();
            int offset = ((Number) spec.getThird()).intValue();
            // Free scroll turns off edge alignment and both offset percents (-1 disables them), so
            // focus only scrolls the grid when the item would leave the view.
            if (freeScroll) {
                grid.setWindowAlignment(0);
                grid.setFocusScrollStrategy(1);
                grid.setItemAlignmentOffsetPercent(-1.0f);
                grid.setWindowAlignmentOffsetPercent(-1.0f);
                grid.setItemAlignmentOffsetWithPadding(false);
            } else {
                // Centre the focused item: item midpoint (50%) on window midpoint (50%) plus the
                // per-grid offset.
                grid.setWindowAlignmentOffset(offset);
                grid.setWindowAlignmentOffsetPercent(50.0f);
                grid.setItemAlignmentOffset(0);
                grid.setItemAlignmentOffsetPercent(50.0f);
                grid.setItemAlignmentOffsetWithPadding(true);
                // 0 is no edge alignment and 3 is both edges, so the channel list stops centring
                // at its first and last rows.
                grid.setWindowAlignment(noEdgeAlignment ? 0 : 3);
                // With the three specs above this always yields 0 (aligned): channelsList is
                // edge-aligned and the other two are excluded by name.
                grid.setFocusScrollStrategy((noEdgeAlignment && !(grid.equals(groupsList) || grid.equals(upcomingEpgList))) ? 1 : 0);
            }
            // Edge alignment here is the inverse of the spec flag, so only channelsList gets the
            // edge-aligned scroll settings.
            configureSmoothScroll(grid, !noEdgeAlignment);
            grid.setClipChildren(false);
            grid.setClipToPadding(false);
        }
    }

    /**
     * Leanback 1.0.0 (the version in the build) has no smooth-scroll speed factor or pending-move
     * limit on BaseGridView, so scroll speed and key buffering keep the library's defaults.
     */
    public final void configureSmoothScroll(VerticalGridView verticalGridView, boolean edgeAligned) {
        try {
            // Pre-layout extra space in px by hardware class: 0 gives 800, 1 gives 1200, and any
            // other value gives 2000.
            int hardwareClass = this.activity.getHardwareClass();
            int extraSpace = 2000;
            if (hardwareClass != 0) {
                if (hardwareClass != 1) {
                    extraSpace = 2000;
                } else {
                    extraSpace = 1200;
                }
            } else {
                extraSpace = 800;
            }
            // Leanback keeps this field private, so it is set through reflection
            Field field = extraLayoutSpaceField;
            // Lookup and setAccessible happen only while the cache is empty.
            if (field == null) {
                field = BaseGridView.class.getDeclaredField("mExtraLayoutSpaceInPreLayout");
                field.setAccessible(true);
                extraLayoutSpaceField = field;
            }
            // Any failure here, including a missing field, is swallowed and leaves the grid's own
            // pre-layout space in place.
            field.setInt(verticalGridView, extraSpace);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Single-grid counterpart of the non-free-scroll branch of applyGridLayout, plus fixed size
     * and no item animator.
     */
    public final void setupGrid(VerticalGridView verticalGridView, boolean noEdgeAlignment, boolean noOffset, boolean keepFocusCentered) {
        verticalGridView.setHasFixedSize(true);
        verticalGridView.setItemAnimator(null);
        // Same 21 dp truncation as in applyGridLayout, or 0 when noOffset is set.
        verticalGridView.setWindowAlignmentOffset(noOffset ? 0 : (int) (21 * this.activity.getResources().getDisplayMetrics().density));
        verticalGridView.setWindowAlignmentOffsetPercent(50.0f);
        verticalGridView.setItemAlignmentOffset(0);
        verticalGridView.setItemAlignmentOffsetPercent(50.0f);
        verticalGridView.setItemAlignmentOffsetWithPadding(true);
        verticalGridView.setWindowAlignment(noEdgeAlignment ? 0 : 3);
        boolean isGroupsList = verticalGridView.equals(this.binding.groupsList);
        // Item-wise scrolling (1) only for a grid without edge alignment that is neither told to
        // keep focus centred nor the groups list; every other case is aligned (0).
        verticalGridView.setFocusScrollStrategy((!noEdgeAlignment || keepFocusCentered || isGroupsList) ? 0 : 1);
        configureSmoothScroll(verticalGridView, !noEdgeAlignment);
        verticalGridView.setClipChildren(false);
        verticalGridView.setClipToPadding(false);
    }

    /**
     * The first matching state wins: channel edit, favourites edit, group edit, open drawer, then
     * press-twice-to-exit.
     */
    /** Closes the quick menu: the drawer goes back to pane 1 (hidden). */
    public final void dismiss() {
        this.navController.showPane(1, false);
    }

    public final void handleBack() {
        // The flag is cleared first. Edits are committed before the marks are dropped, and the
        // state is saved last so it holds the committed result.
        if (this.stateModel.channelEditMode) {
            this.stateModel.channelEditMode = false;
            this.stateModel.commitChannelEdits();
            this.stateModel.clearMarkedItems();
            this.stateModel.saveState();
            RecyclerView.Adapter adapter = this.binding.channelsList.getAdapter();
            ChannelAdapter channelAdapter = adapter instanceof ChannelAdapter ? (ChannelAdapter) adapter : null;
            if (channelAdapter != null) {
                channelAdapter.setEditMode(false);
            }
            boolean hideSeparators = new AppSettings(this.activity).isHideSeparators();
            List playlists = this.stateModel.getPlaylists();
            ArrayList shownPlaylists = new ArrayList();
            Iterator playlistIterator = playlists.iterator();
            while (playlistIterator.hasNext()) {
                Object next = playlistIterator.next();
                PlaylistEntity playlist = (PlaylistEntity) next;
                // The active playlist stays in the filter even when it is disabled, so its
                // channels remain listed.
                if (playlist.isCombined || playlist.id == this.prefs.selectedPlaylistId) {
                    shownPlaylists.add(next);
                }
            }
            ArrayList arrayList = new ArrayList(IterableUtils2.sizeOrDefault(shownPlaylists, 10));
            Iterator it = shownPlaylists.iterator();
            while (it.hasNext()) {
                arrayList.add(Long.valueOf(((PlaylistEntity) it.next()).id));
            }
            // Rebuilt from allChannels so the result reflects the committed edits.
            this.activity.visibleChannels = GroupVisibilityHelper.filterVisibleItems(this.activity.allChannels, playlists, arrayList, hideSeparators, false);
            RecyclerView.Adapter adapter2 = this.binding.channelsList.getAdapter();
            ChannelAdapter channelAdapter2 = adapter2 instanceof ChannelAdapter ? (ChannelAdapter) adapter2 : null;
            if (channelAdapter2 != null) {
                ChannelAdapter.updateDataDefault(channelAdapter2, this.activity.visibleChannels, false, false, 6);
            }
            AppUtils.showToast(this.activity, this.activity.getString(R.string.kanal_bearbeitungsmodus_beendet));
            MainActivity.refreshChannelList(this.activity, 0, false, false, 7);
            // Capture the focused row before refocusing, so the cursor stays where the user was
            // editing.
            View focusedView = this.binding.channelsList.findFocus();
            View itemView = focusedView != null ? this.binding.channelsList.findContainingItemView(focusedView) : null;
            int focusedPosition = itemView != null ? ((RecyclerView) itemView.getParent()).getChildAdapterPosition(itemView) : -1;
            int size = this.activity.visibleChannels.size() - 1;
            if (size < 0) {
                size = 0;
            }
            // Without focus, -1 becomes 0, and an index past the end snaps to the last row, e.g. 7
            // with 5 rows gives 4.
            int targetPosition = MathUtils2.clamp(focusedPosition, 0, size);
            // On an empty list nothing is selected and no detail is loaded.
            if (!this.activity.visibleChannels.isEmpty()) {
                RecyclerView.Adapter adapter3 = this.binding.channelsList.getAdapter();
                ChannelAdapter channelAdapter3 = adapter3 instanceof ChannelAdapter ? (ChannelAdapter) adapter3 : null;
                if (channelAdapter3 != null) {
                    channelAdapter3.setSelectedPosition(targetPosition, true);
                }
                this.binding.channelsList.setSelectedPosition(targetPosition);
                // The 50 ms delay gives the grid time to lay out the resubmitted list before focus
                // is taken.
                this.binding.channelsList.postDelayed(new GridFocusTask(this, targetPosition, 0), 50L);
                this.playerController.requestDetailLoad((ChannelItem) this.activity.visibleChannels.get(targetPosition));
                return;
            }
            return;
        }
        // The favourites group, when shown, has its channels reloaded. Any other group gets
        // selectGroup(-1).
        if (this.stateModel.favoritesEditMode) {
            this.stateModel.favoritesEditMode = false;
            this.stateModel.clearMarkedItems();
            RecyclerView.Adapter adapter4 = this.binding.channelsList.getAdapter();
            ChannelAdapter channelAdapter4 = adapter4 instanceof ChannelAdapter ? (ChannelAdapter) adapter4 : null;
            if (channelAdapter4 != null) {
                channelAdapter4.setFavoriteMode(false);
            }
            this.stateModel.saveState();
            String string = this.activity.getString(R.string.group_favorites);
            if (StringUtils.areEqual(this.activity.getCurrentGroup(), string)) {
                // The shown favourites list is reloaded in place (LoadChannelsCoroutine).
                this.activity.loadChannels(-1, false, true);
            } else {
                this.activity.selectGroup(-1);
            }
            // The toast reuses the info string with its two key words replaced.
            AppUtils.showToast(this.activity, StringMatcher.replace(StringMatcher.replace(this.activity.getString(R.string.favoriten_modus_info), "OK", "", false), "Back", "Beendet", false));
            return;
        }
        // The pending group name is stored before either exit path, so both see the group that had
        // focus.
        if (this.stateModel.groupEditMode) {
            this.stateModel.groupEditMode = false;
            RecyclerView.Adapter adapter5 = this.binding.groupsList.getAdapter();
            GroupListAdapter groupListAdapter = adapter5 instanceof GroupListAdapter ? (GroupListAdapter) adapter5 : null;
            if (groupListAdapter != null) {
                groupListAdapter.setSelectionMode(false);
            }
            final VerticalGridView verticalGridView = this.binding.groupsList;
            View focusedChild = verticalGridView.findFocus();
            // findFocus may return a nested view. Climb until the direct child of the grid, whose
            // adapter position is wanted.
            while (focusedChild != null && !StringUtils.areEqual(focusedChild.getParent(), verticalGridView)) {
                ViewParent parent = focusedChild.getParent();
                focusedChild = parent instanceof View ? (View) parent : null;
            }
            int groupPosition = focusedChild != null ? ((RecyclerView) focusedChild.getParent()).getChildAdapterPosition(focusedChild) : -1;
            // A missing or out-of-range position yields a null name instead of an index error.
            final String str = (groupPosition == -1 || groupPosition >= this.activity.groupState.getGroups().size()) ? null : (String) this.activity.groupState.getGroups().get(groupPosition);
            this.activity.groupState.pendingGroupName = str;
            // While toggle jobs run, the exit is finished by a coroutine and no toast or detail
            // load happens here.
            if (this.activity.groupState.hasActiveToggleJobs()) {
                MainActivity mainActivity2 = this.activity;
                final int focusedPos = groupPosition;
                kotlinx.coroutines.BuildersKt.launch(mainActivity2.getLifecycleScope(), kotlinx.coroutines.Dispatchers.getMain(),
                        kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> ExitGroupEditModeKt.exitGroupEditMode(this, focusedPos, cont));
                return;
            } else {
                this.activity.selectGroup(groupPosition);
                AppUtils.showToast(this.activity, this.activity.getString(R.string.gruppen_bearbeitungsmodus_beendet));
                if (!this.activity.visibleChannels.isEmpty()) {
                    this.playerController.requestDetailLoad((ChannelItem) this.activity.visibleChannels.get(0));
                    return;
                }
                return;
            }
        }
        if (this.binding.drawerLayout.isOpen()) {
            // Inside pane 7 back unwinds one layer per press: the keyboard, then the right
            // overlay, then the left pane.
            if (this.navController.currentPane == 7 && this.menuController.isRightPaneVisible()) {
                if (this.menuController.isKeyboardVisible()) {
                    InputMethodManager inputMethodManager = (InputMethodManager) this.activity.getSystemService("input_method");
                    View currentFocus = this.activity.getCurrentFocus();
                    inputMethodManager.hideSoftInputFromWindow(currentFocus != null ? currentFocus.getWindowToken() : null, 0);
                    return;
                }
                this.menuController.hideRightPane();
                return;
            }
            if (this.navController.currentPane == 7 && this.menuController.isLeftPaneVisible()) {
                this.menuController.hidePanesAndFocus();
                return;
            }
            // The timing is only logged when the support logger is active. The pane switch runs
            // either way.
            long startTime = SystemClock.elapsedRealtime();
            SupportLogger supportLogger = SupportLogger.INSTANCE;
            if (SupportLogger.isActive()) {
                PreviewPlayerController previewPlayerController = this.activity.channelPreviewManager;
                SupportLogger.log('D', "DASH_DEBUG_NAV", "[NavController] onCloseApp → showPane(HIDDEN) START, previewVisible=" + (previewPlayerController != null ? Boolean.valueOf(this.activity.binding.paneChannelPreview.getVisibility() == 0) : null));
            }
            this.navController.showPane2(1, false);
            if (SupportLogger.isActive()) {
                long endTime = SystemClock.elapsedRealtime();
                StringBuilder sb = new StringBuilder();
                sb.append("[NavController] onCloseApp → showPane(HIDDEN) DONE in ");
                sb.append(endTime - startTime);
                sb.append("ms");
                SupportLogger.log('D', "DASH_DEBUG_NAV", sb.toString());
                return;
            }
            return;
        }
        // A second press while the flag is still set closes the activity.
        if (this.activity.hasPendingRefresh) {
            this.activity.finish();
            return;
        }
        // Both branches set the same flag and toast. They differ only in the mode given to the
        // task posted after 2 s.
        if (this.prefs.selectedIndex == 0) {
            this.activity.hasPendingRefresh = true;
            AppUtils.showToast(this.activity, this.activity.getString(R.string.nochmal_dr_cken_zum_beenden));
            this.handler.postDelayed(new ActionRunnable2(this, 0), 2000L);
            return;
        }
        this.activity.hasPendingRefresh = true;
        AppUtils.showToast(this.activity, this.activity.getString(R.string.nochmal_dr_cken_zum_beenden));
        this.handler.postDelayed(new ActionRunnable2(this, 1), 2000L);
    }

    /**
     * -1 or an index past the end is ignored, so callers may pass an unresolved position.
     */
    public final void selectPosition(int i, boolean animate) {
        if (i == -1 || i >= this.activity.visibleChannels.size()) {
            return;
        }
        this.binding.channelsList.setSelectedPosition(i);
        // Focus is requested after the selection change has been processed.
        this.binding.channelsList.post(new GridFocusTask(this, i, 2));
        // The animated path also marks the row animated and requests focus once more after 50 ms.
        if (animate) {
            RecyclerView.Adapter adapter = this.binding.channelsList.getAdapter();
            ChannelAdapter channelAdapter = adapter instanceof ChannelAdapter ? (ChannelAdapter) adapter : null;
            if (channelAdapter != null) {
                channelAdapter.setSelectedPosition(i, true);
            }
            this.binding.channelsList.postDelayed(new GridFocusTask(this, i, 3), 50L);
        } else {
            RecyclerView.Adapter adapter2 = this.binding.channelsList.getAdapter();
            ChannelAdapter channelAdapter2 = adapter2 instanceof ChannelAdapter ? (ChannelAdapter) adapter2 : null;
            if (channelAdapter2 != null) {
                channelAdapter2.setSelectedPosition(i, false);
            }
        }
        if (i < this.activity.visibleChannels.size()) {
            this.playerController.requestDetailLoad((ChannelItem) this.activity.visibleChannels.get(i));
        }
    }

    /**
     * Picks the group to show in the groups pane, tries each fallback in turn and ends on the
     * first group in the list.
     */
    public final void focusCurrentGroup() {
        RecyclerView.Adapter adapter = this.binding.channelsList.getAdapter();
        ChannelAdapter channelAdapter = adapter instanceof ChannelAdapter ? (ChannelAdapter) adapter : null;
        if (channelAdapter != null) {
            channelAdapter.setEpgFocusMode(false);
        }
        final Channel currentChannel = this.activity.getCurrentChannel();
        // A series episode is one whose tvgType is "series_m3u_ep" or whose group starts with
        // "Series: ".
        boolean isSeriesEpisode = currentChannel != null && (StringUtils.areEqual(currentChannel.tvgType, "series_m3u_ep") || (currentChannel.group != null && StringMatcher.startsWith(false, currentChannel.group, "Series: ")));
        String str = null;
        if (currentChannel != null) {
            boolean useChannelGroup = isSeriesEpisode;
            if (!useChannelGroup) {
                String manifestType = currentChannel.manifestType;
                // Series episodes, these manifest types and these URL schemes prefer the channel's
                // own group, but only if that group is in the list.
                if (manifestType != null && (manifestType.equals("vod") || manifestType.equals("vod_stalker") || manifestType.equals("smb") || manifestType.equals("webdav") || manifestType.equals("local") || manifestType.equals("recording") || StringMatcher.startsWith(false, manifestType, "series"))) {
                    useChannelGroup = true;
                } else {
                    String url = currentChannel.url;
                    useChannelGroup = StringMatcher.startsWith(false, url, "xtream_series://") || StringMatcher.startsWith(false, url, "stalker_series://") || StringMatcher.startsWith(false, url, "series_m3u://") || StringMatcher.startsWith(false, url, "stalker_vod://");
                }
            }
            if (useChannelGroup) {
                String group = currentChannel.group;
                if (group != null && !StringUtils2.isBlank(group) && this.activity.getGroupList().contains(group)) {
                    this.activity.setCurrentGroup(group);
                    str = group;
                }
            }
        }
        // Without such a match, the current group is used.
        if (str == null) {
            str = this.activity.getCurrentGroup();
        }
        // If the current group is not listed, the channel's group is tried next.
        int groupIndex = this.activity.getGroupList().indexOf(str);
        if (groupIndex == -1) {
            Channel channel = this.activity.getCurrentChannel();
            String channelGroup = channel != null ? channel.group : null;
            if (channelGroup != null) {
                groupIndex = this.activity.getGroupList().indexOf(channelGroup);
                if (groupIndex != -1) {
                    this.activity.setCurrentGroup(channelGroup);
                    str = channelGroup;
                }
            }
        }
        // Series episodes whose group is not listed keep a listed current group when it differs
        // from the episode group.
        if (groupIndex == -1 && isSeriesEpisode && currentChannel != null && currentChannel.group != null && !StringUtils2.isBlank(currentChannel.group)) {
            String episodeGroup = currentChannel.group;
            String currentGroup = this.activity.getCurrentGroup();
            if (currentGroup != null && !StringUtils2.isBlank(currentGroup) && !currentGroup.equals(episodeGroup)) {
                int currentGroupIndex = this.activity.getGroupList().indexOf(currentGroup);
                if (currentGroupIndex != -1) {
                    SupportLogger supportLogger = SupportLogger.INSTANCE;
                    if (SupportLogger.isActive()) {
                        SupportLogger.log('D', "DASH_DEBUG_SERIES_LOCK", "[onFocusCurrentGroup] SERIES-EP-HOST (keep): Episode-Group '" + episodeGroup + "' → behalte currentGroup '" + currentGroup + "' (idx=" + currentGroupIndex + ")");
                    }
                    groupIndex = currentGroupIndex;
                    str = currentGroup;
                }
            }
            if (groupIndex == -1) {
                String headerGroup = null;
                int headerIndex = -1;
                try {
                    // Blocks the calling thread until the background lookup returns. Any exception
                    // is ignored and leaves headerIndex at -1.
                    Channel headerChannel = (Channel) kotlinx.coroutines.BuildersKt.runBlocking(kotlinx.coroutines.Dispatchers.getIO(),
                            (scope, cont) -> SeriesPlaylistLookupKt.lookupSeriesPlaylist(this, episodeGroup, cont));
                    headerGroup = headerChannel != null ? headerChannel.group : null;
                    if (headerGroup == null || StringUtils2.isBlank(headerGroup)) {
                        SupportLogger supportLogger3 = SupportLogger.INSTANCE;
                        if (SupportLogger.isActive()) {
                            SupportLogger.log('D', "DASH_DEBUG_SERIES_LOCK", "[onFocusCurrentGroup] SERIES-EP-HOST: DB-Lookup timed out (>250ms) oder kein Match — Fallback auf erste Gruppe");
                        }
                    } else {
                        headerIndex = this.activity.getGroupList().indexOf(headerGroup);
                    }
                } catch (Throwable ignored) {
                }
                // The header group is used only when the lookup found a group that is in the list.
                if (headerIndex != -1) {
                    try {
                        this.activity.setCurrentGroup(headerGroup);
                        SupportLogger supportLogger2 = SupportLogger.INSTANCE;
                        if (SupportLogger.isActive()) {
                            SupportLogger.log('D', "DASH_DEBUG_SERIES_LOCK", "[onFocusCurrentGroup] SERIES-EP-HOST (DB): Episode-Group '" + episodeGroup + "' → Header-Group '" + headerGroup + "' (idx=" + headerIndex + ")");
                        }
                    } catch (Throwable ignored) {
                    }
                    groupIndex = headerIndex;
                    str = headerGroup;
                }
            }
        }
        // The last resort is the first group. With an empty list the index stays -1 and nothing is
        // selected below.
        if (groupIndex == -1 && !this.activity.getGroupList().isEmpty()) {
            groupIndex = 0;
            str = (String) this.activity.getGroupList().get(0);
            this.activity.setCurrentGroup(str);
        }
        // A null name becomes "". Case folding uses Locale.ROOT so it does not change with the
        // device language.
        String upperCase = str != null ? StringUtils2.trim(str).toString().toUpperCase(Locale.ROOT) : "";
        TextView textView = this.binding.activeGroupHeader;
        // A non-breaking space stands in for an empty name, so the header never gets empty text.
        textView.setText(upperCase.length() > 0 ? upperCase : "\u00a0");
        textView.setVisibility(0);
        // setSelected(true) is what lets a marquee-ellipsized TextView scroll.
        textView.setSelected(true);
        // The groups pane counts as shown only when it is visible and fully opaque.
        boolean groupsShown = this.binding.flGroupsContainer.getVisibility() == 0 && this.binding.flGroupsContainer.getAlpha() >= 1.0f;
        // Set before the pane switch in both branches below.
        this.activity.groupState.silentRebuild = true;
        VerticalGridView verticalGridView = this.binding.groupsList;
        // An already shown pane is refocused directly. If the row view is not laid out yet, focus
        // goes to the grid itself.
        if (groupsShown) {
            this.navController.showPane2(2, false);
            if (groupIndex != -1) {
                verticalGridView.setSelectedPosition(groupIndex);
                RecyclerView.LayoutManager layoutManager = verticalGridView.getLayoutManager();
                View groupView = layoutManager != null ? layoutManager.findViewByPosition(groupIndex) : null;
                if (groupView != null) {
                    groupView.requestFocus();
                } else {
                    verticalGridView.requestFocus();
                }
            } else {
                verticalGridView.requestFocus();
            }
            verticalGridView.postDelayed(new ActionRunnable2(this, 2), 300L);
            return;
        }
        // A hidden pane gets its selection set through the adapter and the grid first. Focus is
        // requested after the pane is shown.
        if (groupIndex != -1) {
            RecyclerView.Adapter adapter2 = verticalGridView.getAdapter();
            GroupListAdapter groupListAdapter = adapter2 instanceof GroupListAdapter ? (GroupListAdapter) adapter2 : null;
            if (groupListAdapter != null) {
                groupListAdapter.setFocusedPosition(groupIndex);
            }
            verticalGridView.smoothScrollToPosition(groupIndex);
            verticalGridView.setSelectedPosition(groupIndex);
        }
        verticalGridView.setAlpha(1.0f);
        this.navController.showPane2(2, false);
        verticalGridView.post(new GridFocusTask(groupIndex, this, 1));
    }

    /**
     * Returns 0 for an empty list or when every row is a header. Otherwise it returns a valid
     * index.
     */
    public final int findSelectedIndex(boolean ignoreAdapterFocus) {
        if (this.activity.visibleChannels.isEmpty()) {
            return 0;
        }
        // The adapter's focused row wins when it is in range and is not a "RADAR_HEADER" row.
        if (!ignoreAdapterFocus) {
            RecyclerView.Adapter adapter = this.binding.channelsList.getAdapter();
            ChannelAdapter channelAdapter = adapter instanceof ChannelAdapter ? (ChannelAdapter) adapter : null;
            int focused = channelAdapter != null ? channelAdapter.focusedPosition : -1;
            if (focused != -1 && focused < this.activity.visibleChannels.size() && !StringUtils.areEqual(((ChannelItem) this.activity.visibleChannels.get(focused)).channel.url, "RADAR_HEADER")) {
                return focused;
            }
        }
        // Next choice is the row of the current channel, matched by id. With no current channel,
        // nothing matches.
        Iterator it = this.activity.visibleChannels.iterator();
        int currentIndex = 0;
        while (true) {
            if (!it.hasNext()) {
                currentIndex = -1;
                break;
            }
            ChannelItem item = (ChannelItem) it.next();
            Channel currentChannel = this.activity.getCurrentChannel();
            if (currentChannel != null && item.channel.id == currentChannel.id) {
                break;
            }
            currentIndex++;
        }
        if (currentIndex != -1) {
            return currentIndex;
        }
        // Last choice is the first row that is not a header, e.g. [header, A, B] gives 1.
        Iterator it2 = this.activity.visibleChannels.iterator();
        int i3 = 0;
        while (true) {
            if (!it2.hasNext()) {
                i3 = -1;
                break;
            }
            if (!StringUtils.areEqual(((ChannelItem) it2.next()).channel.url, "RADAR_HEADER")) {
                break;
            }
            i3++;
        }
        return i3 >= 0 ? i3 : 0;
    }
}
