/*
 * Runnable posted against a RecyclerView that does one of two jobs, chosen by mode. Mode 0 checks
 * flags on the view and then requests a layout, sets cO, or calls bo. Any other mode starts the
 * item animator's queued work and then clears F0. The queued lists are drained in a fixed order.
 * Entries in pendingAdditions fade out at once, moves and changes follow after that fade's
 * duration, and pendingRemovals follow after the fade plus the longer of the move and change
 * durations. Each batch is copied into its own list before its pending list is cleared, so
 * DispatchTask works on a snapshot.
 */
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;

public final class AnimatorRunner implements Runnable {
    public final int mode;
    public final RecyclerView recyclerView;

    public AnimatorRunner(int i, RecyclerView recyclerView) {
        this.mode = i;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void run() {
        RecyclerView recyclerView = this.recyclerView;
        switch (this.mode) {
            case 0:
                // Acts only when B1 is set and no layout is already pending; otherwise this mode
                // does nothing.
                if (recyclerView.B1 && !recyclerView.isLayoutRequested()) {
                    if (!recyclerView.BI) {
                        recyclerView.requestLayout();
                    } else if (recyclerView.co) {
                        recyclerView.cO = true;
                    } else {
                        recyclerView.bo();
                    }
                }
                return;
            default:
                androidx.recyclerview.widget.RecyclerView.ItemAnimator baseAnimator = recyclerView.D0;
                if (baseAnimator != null) {
                    // The cast assumes the installed animator is an AnimatingItemAnimator; any
                    // other non-null animator throws ClassCastException here.
                    AnimatingItemAnimator animatingItemAnimator = (AnimatingItemAnimator) baseAnimator;
                    boolean isEmpty = animatingItemAnimator.pendingAdditions.isEmpty();
                    boolean isEmpty2 = animatingItemAnimator.pendingMoves.isEmpty();
                    boolean isEmpty3 = animatingItemAnimator.pendingChanges.isEmpty();
                    boolean isEmpty4 = animatingItemAnimator.pendingRemovals.isEmpty();
                    // z ends up true when any of the four pending lists holds work; with all four
                    // empty nothing starts and only F0 is reset below.
                    boolean z = true;
                    if (isEmpty && isEmpty2 && isEmpty4 && isEmpty3) {
                        z = false;
                    }
                    if (z) {
                        Iterator it = animatingItemAnimator.pendingAdditions.iterator();
                        // The fade duration is also the delay used for the move and change batches
                        // below.
                        long removeDuration = animatingItemAnimator.removeDuration;
                        while (it.hasNext()) {
                            androidx.recyclerview.widget.RecyclerView.ViewHolder holder = (androidx.recyclerview.widget.RecyclerView.ViewHolder) it.next();
                            View view = holder.itemView;
                            ViewPropertyAnimator animate = view.animate();
                            // Each holder is recorded in removeAnimations before its animation
                            // starts, and the listener is handed the holder, the animator and the
                            // view.
                            animatingItemAnimator.removeAnimations.add(holder);
                            animate.setDuration(removeDuration).alpha(0.0f).setListener(new RemoveAnimationListener(animatingItemAnimator, holder, animate, view)).start();
                        }
                        animatingItemAnimator.pendingAdditions.clear();
                        if (!isEmpty2) {
                            // The moves are copied into a new list and recorded in movesBatches
                            // before pendingMoves is cleared, so the task keeps its entries after
                            // the clear.
                            ArrayList arrayList = new ArrayList();
                            arrayList.addAll(animatingItemAnimator.pendingMoves);
                            animatingItemAnimator.movesBatches.add(arrayList);
                            animatingItemAnimator.pendingMoves.clear();
                            DispatchTask dispatchTask = new DispatchTask(animatingItemAnimator, arrayList, 0);
                            // When fades were started, the moves wait removeDuration on the first
                            // entry's view so they begin after the fade; otherwise they run at
                            // once on this call.
                            if (!isEmpty) {
                                // The batch is non-empty here because pendingMoves was non-empty,
                                // so get(0) is in range.
                                View itemView = ((PositionHolder) arrayList.get(0)).delegate.itemView;
                                itemView.postOnAnimationDelayed(dispatchTask, removeDuration);
                            } else {
                                dispatchTask.run();
                            }
                        }
                        if (!isEmpty3) {
                            ArrayList arrayList2 = new ArrayList();
                            arrayList2.addAll(animatingItemAnimator.pendingChanges);
                            animatingItemAnimator.changesBatches.add(arrayList2);
                            animatingItemAnimator.pendingChanges.clear();
                            DispatchTask dispatchTask2 = new DispatchTask(animatingItemAnimator, arrayList2, 1);
                            if (!isEmpty) {
                                // Changes are delayed on the old holder's view the same way, and
                                // only when fades were started.
                                View itemView = ((PendingChange) arrayList2.get(0)).oldHolder.itemView;
                                itemView.postOnAnimationDelayed(dispatchTask2, removeDuration);
                            } else {
                                dispatchTask2.run();
                            }
                        }
                        if (!isEmpty4) {
                            ArrayList arrayList3 = new ArrayList();
                            arrayList3.addAll(animatingItemAnimator.pendingRemovals);
                            animatingItemAnimator.additionsBatches.add(arrayList3);
                            animatingItemAnimator.pendingRemovals.clear();
                            DispatchTask dispatchTask3 = new DispatchTask(animatingItemAnimator, arrayList3, 2);
                            // With no additions, moves or changes queued, the removals batch runs
                            // at once.
                            if (isEmpty && isEmpty2 && isEmpty3) {
                                dispatchTask3.run();
                            } else {
                                // Example: with additions and moves queued but no changes,
                                // removeDuration 120 and moveDuration 250 give 120 + max(250, 0) =
                                // 370 ms.
                                long delay = (isEmpty ? 0L : removeDuration) + Math.max(isEmpty2 ? 0L : animatingItemAnimator.moveDuration, isEmpty3 ? 0L : animatingItemAnimator.changeDuration);
                                View itemView = ((androidx.recyclerview.widget.RecyclerView.ViewHolder) arrayList3.get(0)).itemView;
                                itemView.postOnAnimationDelayed(dispatchTask3, delay);
                            }
                        }
                    }
                }
                // F0 is cleared whether or not an animator was present or any work was queued.
                recyclerView.F0 = false;
                return;
        }
    }
}
