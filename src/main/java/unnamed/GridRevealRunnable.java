package unnamed;

import android.graphics.Typeface;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * One Runnable for several deferred actions. The kind value selects the action and fixes what
 * target, argument and attempt hold. Kinds that nothing constructs (1-3, 5, 6 and the default)
 * stand in GridRevealRunnableUnused, outside the build; here they do nothing.
 */
public final class GridRevealRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public int attempt;
    public final Object argument;

    public GridRevealRunnable(Object task, int attempt, Object argument, int kind) {
        this.kind = kind;
        this.target = task;
        this.attempt = attempt;
        this.argument = argument;
    }

    /**
     * This overload swaps roles: the first parameter goes into argument and the second into
     * target.
     */
    public GridRevealRunnable(Object task, Object argument, int attempt, int kind) {
        this.kind = kind;
        this.argument = task;
        this.target = argument;
        this.attempt = attempt;
    }

    /**
     * The scroll-retry task (kind 4). attempt starts at 0 and counts runs that failed to reach the
     * target.
     */
    public GridRevealRunnable(EpgGridController attempt, FrameLayout argument) {
        this.kind = 4;
        this.argument = attempt;
        this.target = argument;
    }

    @Override
    public final void run() {
        Object argument = this.argument;
        Object target = this.target;
        switch (this.kind) {
            case 0:
                ((TextView) argument).setTypeface((Typeface) target, this.attempt);
                return;
            case 4:
                // Scrolls the program and header rows to extraWidth, then checks whether
                // programScroll actually got there. Layout may not have happened yet, so the check
                // can fail.
                EpgGridController controller = (EpgGridController) argument;
                FrameLayout root = (FrameLayout) target;
                HorizontalScrollView hScroll = controller.programScroll;
                if (hScroll == null) hScroll = null;
                hScroll.scrollTo(controller.extraWidth, 0);
                HorizontalScrollView headerHScroll = controller.headerScroll;
                if (headerHScroll == null) headerHScroll = null;
                headerHScroll.scrollTo(controller.extraWidth, 0);
                HorizontalScrollView hScroll2 = controller.programScroll;
                if (hScroll2 == null) hScroll2 = null;
                int actualX = hScroll2.getScrollX();
                boolean success = actualX == controller.extraWidth;
                if (success) {
                    SupportLogger log = SupportLogger.INSTANCE;
                    if (log.isActive()) {
                        log.log('D', "DASH_DEBUG_EPG", LogUtils.formatIntPair(this.attempt, actualX, "[GridDiag] retry-scroll OK after ", " attempts: scrollX="));
                    }
                    VerticalGridView programGrid = controller.programGrid;
                    if (programGrid == null) programGrid = null;
                    RecyclerView.Adapter adapter = programGrid.getAdapter();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    root.animate().alpha(1.0f).setDuration(0L).start();
                } else {
                    // Failed runs repost every 16 ms, about one frame at 60 Hz. The task gives up
                    // when attempt reaches 30: 30 runs in all, 29 reposts, roughly 464 ms.
                    int retryCount = this.attempt + 1;
                    this.attempt = retryCount;
                    if (retryCount < 30) {
                        VerticalGridView programGrid = controller.programGrid;
                        if (programGrid == null) programGrid = null;
                        programGrid.postDelayed(this, 16L);
                    } else {
                        SupportLogger log = SupportLogger.INSTANCE;
                        if (log.isActive()) {
                            int targetX = controller.extraWidth;
                            int attemptCount = this.attempt;
                            StringBuilder sb = Strings.buildWithInts("[GridDiag] retry-scroll FAIL: scrollX=", actualX, " target=", targetX, " after ");
                            sb.append(attemptCount);
                            sb.append(" attempts");
                            log.log('W', "DASH_DEBUG_EPG", sb.toString());
                        }
                        // Success and give-up finish the same way: the adapter is refreshed and
                        // root becomes fully opaque at once, so the grid is never left hidden.
                        VerticalGridView programGrid = controller.programGrid;
                        if (programGrid == null) programGrid = null;
                        RecyclerView.Adapter adapter = programGrid.getAdapter();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        root.animate().alpha(1.0f).setDuration(0L).start();
                    }
                }
                return;
        }
    }
}
