/*
 * Keeps the header scroll view at the program view's horizontal position and records that position
 * in the controller's focusIndex. While loadState is set, or outside touch mode, a scroll away
 * from focusIndex is undone by scrolling back. In touch mode each accepted scroll posts a
 * RestoreSelectionTask 200 ms later and cancels the one posted before, so only the last scroll in
 * a quick burst runs it.
 */
package unnamed;

import android.os.Handler;
import android.view.View;

/**
 * Aligns header and program horizontal scroll; in touch mode schedules a delayed task
 * 200 ms after the last scroll.
 */
public final class HorizontalScrollSync implements View.OnScrollChangeListener {
    public final EpgGridController state;
    public final kotlin.jvm.internal.Ref.ObjectRef pendingRunnable;
    public final Handler handler;

    public HorizontalScrollSync(EpgGridController state, kotlin.jvm.internal.Ref.ObjectRef pendingRunnable, Handler handler) {
        this.state = state;
        this.pendingRunnable = pendingRunnable;
        this.handler = handler;
    }

    @Override
    public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Sperre aktiv: Scroll-Rückkopplung ignorieren und Position zurücksetzen.
        if (state.loadState && scrollX != state.focusIndex) {
            // The resulting callback arrives with scrollX equal to focusIndex, so it passes both
            // guards instead of looping.
            state.programScroll.scrollTo(state.focusIndex, 0);
            return;
        }

        // Outside touch mode both views are pinned to focusIndex, so only scrolls that already
        // match it get through.
        if (!state.activity.binding.rootLayout.isInTouchMode() && scrollX != state.focusIndex) {
            state.programScroll.scrollTo(state.focusIndex, 0);
            state.headerScroll.scrollTo(state.focusIndex, 0);
            return;
        }

        this.state.headerScroll.scrollTo(scrollX, 0);
        this.state.focusIndex = scrollX;
        if (this.state.activity.binding.rootLayout.isInTouchMode() && !this.state.loadState) {
            // The ObjectRef is shared with the creator of this listener, so the last posted task
            // can be cancelled from any later callback.
            Runnable it = (Runnable) this.pendingRunnable.element;

            if (it != null) {
                this.handler.removeCallbacks(it);
            }
            var newRunnable = new RestoreSelectionTask(this.state, scrollX, 1);

            this.pendingRunnable.element = newRunnable;
            this.handler.postDelayed(newRunnable, 200L);
        }
    }
}
