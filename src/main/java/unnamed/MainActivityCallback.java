/*
 * Dispatches on caseIndex to one of many MainActivity callbacks when invoke is called: some cases
 * return activity state such as the channel lists, current category, playing items or player,
 * others trigger UI actions like menu navigation, playback control, group reloads and preview
 * hiding. Cases without a value return Unit.INSTANCE. The most involved path, case 18, finds the
 * group of the playing channel, switches the activity and navigator to it when needed, and focuses
 * it in the group list.
 */
package unnamed;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineDispatcher;

import android.os.SystemClock;

import androidx.media3.common.Player;
import androidx.recyclerview.widget.RecyclerView;

import com.drasatix.player.MainActivity;

import java.util.Iterator;

// ─── MainActivity delegate-Callbacks ─────────────────────────────────────────

public final class MainActivityCallback implements SuccessCallback {

    /**
     * Selects the branch of invoke; values 0 to 28 have their own cases and any other value runs
     * the default preview hide.
     */
    public final int caseIndex;
    public final MainActivity activity;

    public MainActivityCallback(final int n, final MainActivity mainActivity) {
        this.caseIndex = n;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        // lastSubGroup carries case 26's result and stays false unless that case sets it.
        boolean lastSubGroup = false;
        PlayerOverlayBinding overlayBinding = null;

        GroupListAdapter adapter = null;

        GridNavigator linkMenu = null;

        PlaybackManager2 mStreamManager5 = null;

        GroupListManager groupState = null;

        PlayerScreenBinder syncPanel = null;
        switch (caseIndex) {
            case 0:
            {
                MainActivity mainActivity = this.activity;
                // Case 0 hands MainActivityRunnable with code 11 to runOnUiThread, which runs it
                // at once on the UI thread and otherwise posts it there.
                mainActivity.runOnUiThread(new MainActivityRunnable(11, mainActivity));
                return Unit.INSTANCE;
            }
            case 1: {
                GroupListManager groupState6 = this.activity.groupState;
                String currentCategory = (groupState6 == null ? groupState : groupState6).getCurrentCategory();
                // Unlike cases 4, 11 and 12, which pass a null category through, case 1 maps it to
                // an empty string.
                return currentCategory == null ? "" : currentCategory;
            }
            // Cases 2, 3, 7 and 10 return the activity's channel lists directly; 3, 7 and 10 all
            // return visibleChannels.
            case 2: return this.activity.allChannels;
            case 3: return this.activity.visibleChannels;
            case 4: {
                GroupListManager groupState7 = this.activity.groupState;
                return (groupState7 == null ? groupState : groupState7).getCurrentCategory();
            }
            case 5: {
                GroupListManager groupState8 = this.activity.groupState;
                return (groupState8 == null ? groupState : groupState8).currentGroupTitle;
            }
            case 6: {
                GroupListManager groupState9 = this.activity.groupState;
                if (groupState9 == null) {
                    groupState9 = groupState;
                }
                // Reloads the groups silently, focus automatic, with the debounce.
                groupState9.loadGroups2(-1, true, false);
                return Unit.INSTANCE;
            }
            case 7: return this.activity.visibleChannels;
            case 8: {
                // Cases 8 and 9 forward to the navigator's back handling and current-group focus.
                GridNavigator linkMenu2 = this.activity.linkMenu;
                if (linkMenu2 == null) {
                    linkMenu2 = linkMenu;
                }
                linkMenu2.handleBack();
                return Unit.INSTANCE;
            }
            case 9: {
                GridNavigator linkMenu3 = this.activity.linkMenu;
                if (linkMenu3 == null) {
                    linkMenu3 = linkMenu;
                }
                linkMenu3.focusCurrentGroup();
                return Unit.INSTANCE;
            }
            case 10: return this.activity.visibleChannels;
            case 11: {
                GroupListManager groupState10 = this.activity.groupState;
                return (groupState10 == null ? groupState : groupState10).getCurrentCategory();
            }
            case 12: {
                GroupListManager groupState11 = this.activity.groupState;
                return (groupState11 == null ? groupState : groupState11).getCurrentCategory();
            }
            case 13: {
                this.activity.openChannelMenu();
                return Unit.INSTANCE;
            }
            case 14: {
                PlaybackManager2 streamManager = this.activity.streamManager;
                PlaybackManager2 streamManager2 = streamManager == null ? mStreamManager5 : streamManager;
                // Cases 14 and 17 both read the stream manager's currentItem, case 15 its
                // previousItem.
                return streamManager2.currentItem;
            }
            case 15: {
                PlaybackManager2 streamManager3 = this.activity.streamManager;
                PlaybackManager2 streamManager4 = streamManager3 == null ? mStreamManager5 : streamManager3;
                return streamManager4.previousItem;
            }
            // Case 21 checks this same result for null before calling play.
            case 16: return this.activity.getPlayer();
            case 17: {
                PlaybackManager2 mStreamManager = this.activity.streamManager;
                PlaybackManager2 mStreamManager2 = mStreamManager == null ? mStreamManager5 : mStreamManager;
                return mStreamManager2.currentItem;
            }
            case 18: {
                GridNavigator mQuickMenuController = this.activity.linkMenu;
                if (mQuickMenuController == null) {
                    mQuickMenuController = null;
                }
                Channel channel = null;
                // Index of the playing channel within the visible channels, or -1
                Iterator iterator = mQuickMenuController.activity.visibleChannels.iterator();
                int playingIdxInCurrent = 0;
                while (true) {
                    if (!iterator.hasNext()) {
                        playingIdxInCurrent = -1;
                        break;
                    }
                    ChannelItem channelItem = (ChannelItem) iterator.next();
                    // The current channel is re-read on each pass; when it is null no entry
                    // matches and the loop ends with -1.
                    Channel channel2 = mQuickMenuController.activity.getCurrentChannel();
                    if (channel2 != null && channelItem.channel.id == channel2.id) {
                        break;
                    }
                    ++playingIdxInCurrent;
                }
                // Target group is the activity's current group when the playing channel is
                // visible, otherwise the playing channel's own group, or null when nothing is
                // playing. For example, with visible channels A, B, C and B playing, the index is
                // 1 and the current group stays; with an unlisted channel from group News playing,
                // the target is News.
                final String string = (playingIdxInCurrent != -1) ? mQuickMenuController.activity.getCurrentGroup() : ((channel = mQuickMenuController.activity.getCurrentChannel()) != null) ? channel.group : null;
                if (DebugLog.isActive()) {
                    Channel mCurrentPlayingId = mQuickMenuController.activity.getCurrentChannel();
                    final String name = (mCurrentPlayingId != null) ? mCurrentPlayingId.name : null;
                    mCurrentPlayingId = mQuickMenuController.activity.getCurrentChannel();
                    String str = (mCurrentPlayingId != null) ? mCurrentPlayingId.group : null;
                    String mCurrentCategory = mQuickMenuController.activity.getCurrentGroup();
                    // The debug trace reads the current channel again and is skipped when DebugLog
                    // is inactive, so it has no effect on the jump.
                    LogFormatter.logBuilderConcat(new StringBuilder("\ud83c\udfaf jumpToPlayingGroup: playingCh='").append(name).append("' playingChGroup='").append(str).append("' currentGroup='").append(mCurrentCategory).append("' playingIdxInCurrent=").append(playingIdxInCurrent).append(" \u2192 targetGroup='"), string, "'", 'D', "DASH_DEBUG_SWIPE");
                }
                // Without a target group the list is only focused.
                if (string == null) {
                    mQuickMenuController.binding.groupsList.requestFocus();
                    return Unit.INSTANCE;
                }
                // Position of the target group in the activity's group list, -1 when absent, used
                // both to select the row and to detect that the group is not listed.
                final int index = mQuickMenuController.activity.getGroupList().indexOf(string);
                if (DebugLog.isActive()) {
                    DebugLog.log('D', "DASH_DEBUG_SWIPE", LogUtils.formatIntPair(mQuickMenuController.activity.getGroupList().size(), index, "  groupsList.size=", " pos="));
                }
                if (index != -1) {
                    // A real switch updates the group on both the activity and the navigator's
                    // state model, moves the adapter's focus marker, refreshes the header and
                    // reloads channels before the row is selected.
                    if (!StringUtils.equalsSafe(mQuickMenuController.activity.getCurrentGroup(), string)) {
                        if (DebugLog.isActive()) {
                            DebugLog.log('D', "DASH_DEBUG_SWIPE", LogFormatter.concatFive("  Gruppenwechsel: '", mQuickMenuController.activity.getCurrentGroup(), "' \u2192 '", string, "' + loadChannels() + updateGroupHeader()"));
                        }
                        mQuickMenuController.activity.setCurrentGroup(string);
                        mQuickMenuController.stateModel.currentGroup = string;
                        RecyclerView.Adapter adapter2 = mQuickMenuController.binding.groupsList.getAdapter();
                        GroupListAdapter groupAdapter = adapter2 instanceof GroupListAdapter ? (GroupListAdapter) adapter2 : null;
                        if (groupAdapter != null) {
                            groupAdapter.setFocusedPosition(index);
                        }
                        GroupListManager groupListManager = mQuickMenuController.activity.groupState;
                        if (groupListManager != null) {
                            groupListManager.updateGroupHeader2();
                        }
                        MainActivity.loadChannelsDefault(mQuickMenuController.activity, 0, false, false, 7);
                    }
                    else if (DebugLog.isActive()) {
                        DebugLog.log('D', "DASH_DEBUG_SWIPE", "  KEIN Gruppenwechsel (currentGroup==targetGroup) \u2192 nur Focus");
                    }
                    // Selection and focus run whether or not the group changed.
                    mQuickMenuController.binding.groupsList.setSelectedPosition(index);
                    mQuickMenuController.binding.groupsList.requestFocus();
                    // In touch mode the focus is applied twice: once on the next pass of the
                    // list's message queue and again 150 ms later. adapter stays null if the
                    // list's adapter is not a GroupListAdapter.
                    if (mQuickMenuController.binding.rootLayout.isInTouchMode()) {
                        RecyclerView.Adapter adapter3 = mQuickMenuController.binding.groupsList.getAdapter();
                        if (adapter3 instanceof GroupListAdapter) {
                            adapter = (GroupListAdapter) adapter3;
                        }
                        mQuickMenuController.binding.groupsList.post(new GroupFocusRunnable(mQuickMenuController, index, adapter, 0));
                        mQuickMenuController.binding.groupsList.postDelayed(new GroupFocusRunnable(mQuickMenuController, index, adapter, 1), 150L);
                    }
                }
                else {
                    if (DebugLog.isActive()) {
                        LogFormatter.logConcat("  \u26a0\ufe0f targetGroup='", string, "' NICHT in groupsList! \u2192 nur Focus", 'W', "DASH_DEBUG_SWIPE");
                    }
                    // A target missing from the group list leaves the current group unchanged and
                    // only focuses the list.
                    mQuickMenuController.binding.groupsList.requestFocus();
                }
                return Unit.INSTANCE;
            }
            case 19: {
                GridNavigator mQuickMenuController2 = this.activity.linkMenu;
                if (mQuickMenuController2 == null) {
                    mQuickMenuController2 = null;
                }
                final GridNavigator counter = mQuickMenuController2;
                // The channel count runs on the IO dispatcher within the activity's lifecycle
                // scope, not on the calling thread.
                kotlinx.coroutines.BuildersKt.launch(counter.activity.getLifecycleScope(), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> new ChannelCountCoroutine(counter).run(cont));
                return Unit.INSTANCE;
            }
            case 20: {
                this.activity.togglePlayPause();
                return Unit.INSTANCE;
            }
            case 21: {
                Player player = this.activity.getPlayer();
                if (player != null) {
                    // Play is issued only when a player exists; otherwise the case does nothing.
                    player.play();
                }
                return Unit.INSTANCE;
            }
            case 22:
            {
                this.activity.playRecordingOrStream();
                return Unit.INSTANCE;
            }
            case 23:
            {
                this.activity.playSelectedStream();
                return Unit.INSTANCE;
            }
            case 24:
            {
                this.activity.updateOverlayControls();
                return Unit.INSTANCE;
            }
            case 25:
            {
                final MainActivity mainActivity2 = this.activity;
                // The pending runnable is removed from mainHandler before the reference is
                // cleared, since removeCallbacks needs the same instance; lastKeyTime is then
                // reset to 0.
                Runnable runnable = mainActivity2.pendingRunnable;
                if (runnable != null) {
                    mainActivity2.mainHandler.removeCallbacks(runnable);
                }
                mainActivity2.pendingRunnable = null;
                mainActivity2.lastKeyTime = 0L;
                return Unit.INSTANCE;
            }
            case 26:
            {
                final PaneManager mPaneController5 = this.activity.paneController;
                // Reads the pane controller's currentPane; pane values 2 and 3 are the only ones
                // that can yield true.
                final int currentPane = ((mPaneController5 == null) ? null : mPaneController5).currentPane;
                final PlayerOverlayBinding mBinding = this.activity.binding;
                // getVisibility() == 0 tests for View.VISIBLE; the checks short-circuit, so once
                // one EPG container is visible the rest are not read.
                final boolean b2 = ((mBinding == null) ? null : mBinding).upcomingEpgContainer.getVisibility() == 0;
                final PlayerOverlayBinding mBinding2 = this.activity.binding;
                final boolean b3 = b2 || ((mBinding2 == null) ? null : mBinding2).flGridEpgContainer.getVisibility() == 0;
                final PlayerOverlayBinding mBinding3 = this.activity.binding;
                boolean previewHasFocus = b3 || ((mBinding3 == null) ? overlayBinding : mBinding3).epgDetailScroll.getVisibility() == 0;
                // True only for pane 2 or 3 while none of the upcoming, grid and detail EPG views
                // is visible.
                if (currentPane == 3 || currentPane == 2) {
                    if (!previewHasFocus) {
                        lastSubGroup = true;
                    }
                }
                return lastSubGroup;
            }
            case 27:
            {
                final MainActivity mainActivity3 = this.activity;
                // Case 27 posts a focus refresh, hides the preview with keepLayout true, detaches
                // the analytics binder and rebuilds the groups, timing the two middle steps with
                // elapsedRealtime for the debug log.
                mainActivity3.postFocusRefresh();
                long mStartLogin = SystemClock.elapsedRealtime();
                if (DebugLog.isActive()) {
                    DebugLog.log('D', "DASH_DEBUG", "[MainActivity] onHiddenCallback → preview.hide(keepLayout=true) START");
                }
                final PreviewPlayerController channelPreviewManager = mainActivity3.channelPreviewManager;
                if (channelPreviewManager != null) {
                    channelPreviewManager.hide(true);
                }
                if (DebugLog.isActive()) {
                    DebugLog.log('D', "DASH_DEBUG", LogFormatter.concatWithLong(SystemClock.elapsedRealtime() - mStartLogin, "[MainActivity] onHiddenCallback → preview.hide(keepLayout=true) DONE in ", "ms"));
                }
                // The start time is reset so the second timing covers only the detach.
                mStartLogin = SystemClock.elapsedRealtime();
                final PlayerScreenBinder mNavController10 = mainActivity3.remoteNavigator;
                ((mNavController10 == null) ? syncPanel : mNavController10).analyticsBinder.detach();
                if (DebugLog.isActive()) {
                    DebugLog.log('D', "DASH_DEBUG", LogFormatter.concatWithLong(SystemClock.elapsedRealtime() - mStartLogin, "[MainActivity] onHiddenCallback → streamHealth.hide() DONE in ", "ms"));
                }
                final GroupListManager groupState13 = mainActivity3.groupState;
                if (groupState13 != null) {
                    // The group rebuild runs only when groupState exists; case 28 does just this
                    // step.
                    groupState13.rebuildGroupsAfterFavEdit();
                }
                return Unit.INSTANCE;
            }
            case 28:
            {
                final MainActivity mainActivity4 = this.activity;
                final GroupListManager groupState14 = mainActivity4.groupState;
                if (groupState14 != null) {
                    groupState14.rebuildGroupsAfterFavEdit();
                }
                return Unit.INSTANCE;
            }
            default:
            {
                if (DebugLog.isActive()) {
                    DebugLog.log('D', "DASH_DEBUG", "[MainActivity] onPreviewHideCallback → preview.hide()");
                }
                final PreviewPlayerController channelPreviewManager2 = this.activity.channelPreviewManager;
                if (channelPreviewManager2 != null) {
                    // The default case hides the preview with false, unlike case 27, which passes
                    // true to keep the layout.
                    channelPreviewManager2.hide(false);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
