/*
 * Runs one of two deferred UI jobs, chosen by kind, which is set by the constructor used. Kind 0
 * finishes opening the EPG program grid of an EpgGridController, and kind 1 releases a multiview
 * PlayerView/ExoPlayer pair and clears the MultiViewManager container. The untyped fields target,
 * secondary and extra hold different types per kind and are cast back in run, so each
 * constructor's field assignment must match the casts in its branch. timestamp is passed to
 * updateStickyHeader in kind 0 and is a SystemClock.elapsedRealtime start point for the timing
 * logs in kind 1.
 */
package unnamed;

import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;

import androidx.leanback.widget.BaseGridView;
import androidx.leanback.widget.VerticalGridView;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

public final class DeferredTransitionRunnable implements Runnable {
    /**
     * Selects the branch in run: 0 takes the grid-open path, and any other value takes the player
     * teardown path.
     */
    public final int kind;
    public final Object target;
    public final int index;
    public final Object secondary;
    public final long timestamp;
    public final Object extra;

    /**
     * Kind 0: target is the controller, secondary is the FrameLayout whose alpha is set on first
     * open, and extra is the VerticalGridView later handed to AssetLoadTask.
     */
    public DeferredTransitionRunnable(int index, long timestamp, EpgGridController controller, FrameLayout layout, VerticalGridView grid) {
        this.kind = 0;
        this.target = controller;
        this.index = index;
        this.secondary = layout;
        this.timestamp = timestamp;
        this.extra = grid;
    }

    /**
     * Kind 1: index is used only in a log message, and timestamp must come from
     * SystemClock.elapsedRealtime for the logged total to mean anything.
     */
    public DeferredTransitionRunnable(PlayerView playerView, ExoPlayer player, MultiViewManager manager, int index, long timestamp) {
        this.kind = 1;
        this.target = playerView;
        this.secondary = player;
        this.extra = manager;
        this.index = index;
        this.timestamp = timestamp;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.index;
        long y = this.timestamp;
        Object obj = this.extra;
        Object secondaryObj = this.secondary;
        Object obj2 = this.target;
        switch (this.kind) {
            case 0:
                EpgGridController epgGridController = (EpgGridController) obj2;
                boolean isInTouchMode = epgGridController.activity.playerBinding.rootLayout.isInTouchMode();
                BaseGridView view = epgGridController.programGrid;
                // In touch mode both selection and the scroll below are forced to row 0, and index
                // is ignored.
                view.setSelectedPosition(isInTouchMode ? 0 : i);
                RecyclerView view2 = epgGridController.programGrid;
                // A null adapter marks the first open, and this flag then decides the alpha
                // change, whether a new adapter is created, and which follow-up runnable is
                // posted.
                boolean isFirstAdapter = view2.getAdapter() == null;
                FrameLayout frameLayout2 = (FrameLayout) secondaryObj;
                if (isFirstAdapter) {
                    frameLayout2.setAlpha(1.0f);
                }
                SupportLogger supportLogger = SupportLogger.INSTANCE;
                // The diagnostic string is built only when the logger is active. The labels differ
                // from the fields: anchor is extraWidth and expScroll is focusIndex.
                if (SupportLogger.isActive()) {
                    int size = epgGridController.rowsByChannel.size();
                    int size2 = epgGridController.channelRows.size();
                    int i3 = epgGridController.extraWidth;
                    int i4 = epgGridController.focusIndex;
                    View view3 = epgGridController.programGrid;
                    int height = view3.getHeight();
                    float alpha = frameLayout2.getAlpha();
                    View view4 = epgGridController.programGrid;
                    int visibility = view4.getVisibility();
                    View view5 = epgGridController.programScroll;
                    int scrollX = view5.getScrollX();
                    StringBuilder append = new StringBuilder("[GridDiag] open: isFirstAdapter=");
                    append.append(isFirstAdapter);
                    append.append(" mapSize=");
                    append.append(size);
                    append.append(" channels=");
                    append.append(size2).append(" anchor=").append(i3).append(" expScroll=");
                    append.append(i4).append(" rvHeight=").append(height).append(" rvAlpha=");
                    SupportLogger.log('D', "DASH_DEBUG_EPG", append.append(alpha).append(" rvVisibility=").append(visibility).append(" scrollX=").append(scrollX).toString());
                }
                // The first open installs a new EpgGridAdapter, and later opens keep the existing
                // adapter and only tell it that its data changed.
                if (isFirstAdapter) {
                    RecyclerView view7 = epgGridController.programGrid;
                    view7.setAdapter(new EpgGridAdapter(1, epgGridController));
                } else {
                    RecyclerView recyclerView = epgGridController.programGrid;
                    RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                if (isInTouchMode) {
                    BaseGridView view9 = epgGridController.programGrid;
                    view9.scrollToPosition(0);
                } else {
                    BaseGridView view10 = epgGridController.programGrid;
                    view10.scrollToPosition(i);
                }
                // The follow-up is posted rather than run inline, so it runs on a later
                // main-thread turn after the adapter change. The first open posts to the grid, and
                // later opens post a TaggedRunnable to the horizontal scroll view.
                if (isFirstAdapter) {
                    GridRevealRunnable revealRunnable = new GridRevealRunnable(epgGridController, frameLayout2);
                    View view11 = epgGridController.programGrid;
                    view11.post(revealRunnable);
                } else {
                    TaggedRunnable runnable = new TaggedRunnable(epgGridController, frameLayout2, 15);
                    View view12 = epgGridController.programScroll;
                    view12.post(runnable);
                }
                epgGridController.updateStickyHeader(y, null);
                View view13 = epgGridController.programGrid;
                // Asset loading for the same index is delayed by 50 ms. loading is cleared only
                // after all follow-up work has been queued.
                view13.postDelayed(new AssetLoadTask(epgGridController, (VerticalGridView) obj, i, 3), 50L);
                epgGridController.loading = false;
                return;
            default:
                // The view is detached from the player before the player is released. Either one
                // may be null, and is then skipped.
                PlayerView playerView = (PlayerView) obj2;
                if (playerView != null) {
                    playerView.setPlayer(null);
                }
                // j times only the release call for the first log line, while y gives the total
                // time since the transition started.
                long j = SystemClock.elapsedRealtime();
                ExoPlayer exoPlayer = (ExoPlayer) secondaryObj;
                if (exoPlayer != null) {
                    exoPlayer.release();
                }
                ThemeProvider.logMultiview("exitToFullscreenSmoothly: deferred release done (" + (SystemClock.elapsedRealtime() - j) + "ms)");
                MultiViewManager multiViewManager = (MultiViewManager) obj;
                // 8 is View.GONE: the container is hidden and then emptied of its child views.
                multiViewManager.container.setVisibility(8);
                multiViewManager.container.removeAllViews();
                ThemeProvider.logMultiview("exitToFullscreenSmoothly[" + i + "]: deferred container cleared (total " + (SystemClock.elapsedRealtime() - y) + "ms)");
                return;
        }
    }
}
