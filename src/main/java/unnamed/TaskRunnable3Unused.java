// Cases of TaskRunnable3 that nothing constructs; kept out of the build, see README
package unnamed;

import android.graphics.Rect;
import android.net.Uri;
import android.os.Messenger;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.ActionMenuPresenter;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.leanback.widget.BaseCardView;
import androidx.leanback.widget.SearchBar;
import androidx.leanback.widget.SearchEditText;
import androidx.leanback.widget.picker.DatePicker;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;
import com.drasatix.player.MainActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Level;

final class TaskRunnable3Unused implements Runnable {
    public final int taskId;
    public final Object target;

    TaskRunnable3Unused(int Id, Object obj) {
        this.taskId = Id;
        this.target = obj;
    }

    @Override
    public final void run() {
        try {
            switch (this.taskId) {
                case 0: {
                    Object newValue;
                    // The pending value is taken and reset to NOT_SET in one step under the lock,
                    // so a value posted concurrently is either delivered here or left for the next
                    // post. setValue is then called outside the lock.
                    synchronized (((LifecycleRegistry2) this.target).mDataLock) {
                        newValue = ((LifecycleRegistry2) this.target).mPendingData;
                        ((LifecycleRegistry2) this.target).mPendingData = LifecycleRegistry2.NOT_SET;
                    }
                    ((LifecycleRegistry2) this.target).setValue(newValue);
                    return;
                }
                case 2:
                    ((BaseCardView) this.target).a0(true);
                    return;
                case 3: {
                    SheetSettleTask task = (SheetSettleTask) this.target;
                    // The posted flag is cleared first, so postSettling below can schedule a new
                    // run.
                    task.settlePosted = false;
                    BottomSheetBehavior behavior = (BottomSheetBehavior) task.sheetBehavior;
                    DragHelper viewDragHelper = behavior.d1;
                    // While the drag helper is still settling, the step is posted again for the
                    // next frame; once it has stopped, the pending state is applied if the sheet
                    // is still settling (2).
                    if (viewDragHelper != null && viewDragHelper.continueSettling(true)) {
                        task.postSettling(task.pendingState);
                    } else if (behavior.dl == 2) {
                        behavior.C1(task.pendingState);
                    }
                    return;
                }
                case 4:
                    try {
                        ComponentActivity.a1((ComponentActivity) this.target);
                    } catch (IllegalStateException e2) {
                        // Only these two exact messages are swallowed. Any other
                        // IllegalStateException or NullPointerException propagates.
                        if (!TextUtils.equals(e2.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                            throw e2;
                        }
                    } catch (NullPointerException e3) {
                        if (!TextUtils.equals(e3.getMessage(), "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                            throw e3;
                        }
                    }
                    return;
                case 5: {
                    int[] values = new int[]{((DatePicker) this.target).Bl, ((DatePicker) this.target).BI, ((DatePicker) this.target).B1};
                    boolean isWithinMin = true;
                    boolean isWithinMax = true;
                    // Columns are walked from index 2 down to 0, and values below 0 are skipped.
                    for (int i = 2; i >= 0; i--) {
                        int valueOfBottomItem = values[i];
                        if (valueOfBottomItem >= 0) {
                            int field = DatePicker.C0[i];
                            ListPickerState column = null;
                            if (!(((DatePicker) this.target).al == null || ((DatePicker) this.target).al.get(valueOfBottomItem) == null)) {
                                column = (ListPickerState) ((DatePicker) this.target).al.get(valueOfBottomItem);
                            }
                            boolean minChanged = false;
                            // While every field seen so far matches between cl and co, the bound
                            // comes from co's field. After the first mismatch, cl's actual minimum
                            // is used for all remaining columns.
                            if (isWithinMin) {
                                int minValue = ((DatePicker) this.target).co.get(field);
                                if (minValue != column.selectedIndex) {
                                    column.selectedIndex = minValue;
                                    minChanged = true;
                                }
                            } else {
                                int minValue = ((DatePicker) this.target).cl.getActualMinimum(field);
                                if (minValue != column.selectedIndex) {
                                    column.selectedIndex = minValue;
                                    minChanged = true;
                                }
                            }
                            int maxValue;
                            // The same narrowing applies to the upper bound using cI, falling back
                            // to cl's actual maximum.
                            if (isWithinMax) {
                                maxValue = ((DatePicker) this.target).cI.get(field);
                                if (maxValue != column.flags) {
                                    column.flags = maxValue;
                                    minChanged = true;
                                }
                            } else {
                                maxValue = ((DatePicker) this.target).cl.getActualMaximum(field);
                                if (maxValue != column.flags) {
                                    column.flags = maxValue;
                                    minChanged = true;
                                }
                            }
                            isWithinMin &= ((DatePicker) this.target).cl.get(field) == ((DatePicker) this.target).co.get(field);
                            isWithinMax &= ((DatePicker) this.target).cl.get(field) == ((DatePicker) this.target).cI.get(field);
                            // The column is re-applied only when a bound actually changed. The
                            // selected value is set on every pass.
                            if (minChanged) {
                                ((DatePicker) this.target).aO(values[i], column);
                            }
                            ((DatePicker) this.target).ao(values[i], ((DatePicker) this.target).cl.get(field));
                        }
                    }
                    return;
                }
                case 6: {
                    ViewTransitionTask transitionTask = (ViewTransitionTask) this.target;
                    transitionTask.parent.endViewTransition(transitionTask.child);
                    transitionTask.callback.onComplete();
                    return;
                }
                case 7: {
                    DismissTask dismissTask = (DismissTask) this.target;
                    dismissTask.dismissListener.onDismiss(dismissTask.dialog);
                    return;
                }
                case 8: {
                    DrawerOpenTask openTask = (DrawerOpenTask) this.target;
                    int touchSlop = openTask.dragHelper.edgeWidth;
                    int edge = openTask.edge;
                    // Edge 3 is Gravity.LEFT and 5 is Gravity.RIGHT.
                    boolean openLeftDrawer = edge == 3;
                    DrawerLayout drawerLayout = openTask.drawer;
                    View criticalView;
                    int childLeft;
                    if (openLeftDrawer) {
                        criticalView = drawerLayout.al(3);
                        // The drawer peeks by the edge width. A 300 px drawer with a 20 px edge
                        // settles at left = -280, so 20 px show.
                        childLeft = (criticalView != null ? -criticalView.getWidth() : 0) + touchSlop;
                    } else {
                        criticalView = drawerLayout.al(5);
                        childLeft = drawerLayout.getWidth() - touchSlop;
                    }
                    if (criticalView != null && ((openLeftDrawer && criticalView.getLeft() < childLeft) || (!openLeftDrawer && criticalView.getLeft() > childLeft))
                            && drawerLayout.AO(criticalView) == 0) {
                        DrawerLayoutParams lp = (DrawerLayoutParams) criticalView.getLayoutParams();
                        openTask.dragHelper.settleTo(criticalView, childLeft, criticalView.getTop());
                        lp.isPeeking = true;
                        drawerLayout.invalidate();
                        View otherView = drawerLayout.al(edge == 3 ? 5 : 3);
                        if (otherView != null) {
                            drawerLayout.ao(otherView, true);
                        }
                        // The cancel event goes out only while BO is false, and BO is then set, so
                        // repeated peeks do not resend it.
                        if (!drawerLayout.BO) {
                            long now2 = SystemClock.uptimeMillis();
                            // ACTION_CANCEL is dispatched to every child so that touches in
                            // progress there are abandoned while the drawer peeks.
                            MotionEvent cancelEvent = MotionEvent.obtain(now2, now2, 3, 0.0f, 0.0f, 0);
                            int childCount = drawerLayout.getChildCount();
                            for (int i2 = 0; i2 < childCount; i2++) {
                                drawerLayout.getChildAt(i2).dispatchTouchEvent(cancelEvent);
                            }
                            cancelEvent.recycle();
                            drawerLayout.BO = true;
                        }
                    }
                    return;
                }
                case 9: {
                    AlphaAnimationHolder fadeHolder = (AlphaAnimationHolder) this.target;
                    switch (fadeHolder.state) {
                        // State 1 deliberately falls through. The running animator is cancelled,
                        // then it fades out from its current value like state 2.
                        case 1:
                            fadeHolder.animator.cancel();
                        case 2:
                            fadeHolder.state = 3;
                            fadeHolder.animator.setFloatValues(new float[]{((Float) fadeHolder.animator.getAnimatedValue()).floatValue(), 0.0f});
                            fadeHolder.animator.setDuration(500);
                            fadeHolder.animator.start();
                            return;
                        default:
                            return;
                    }
                }
                case 10:
                    ((ConfigOwner) this.target).applyConfig(true);
                    return;
                case 11:
                    ((GridPresenter) this.target).refresh();
                    return;
                case 12: {
                    DefaultItemMoveController mover = (DefaultItemMoveController) this.target;
                    if (mover.viewHolder != null) {
                        long elapsed;
                        long currentTime = System.currentTimeMillis();
                        // Long.MIN_VALUE marks "not auto-scrolling". The first tick of a scroll
                        // uses 0 ms elapsed.
                        if (mover.lastScrollTime == Long.MIN_VALUE) {
                            elapsed = 0;
                        } else {
                            elapsed = currentTime - mover.lastScrollTime;
                        }
                        int scrollX = 0;
                        int scrollY = 0;
                        RecyclerView.LayoutManager lm = mover.recyclerView.getLayoutManager();
                        if (mover.tempRect == null) {
                            mover.tempRect = new Rect();
                        }
                        lm.aI(mover.tempRect, mover.viewHolder.itemView);
                        if (lm.canScrollHorizontally()) {
                            int curX = (int) (mover.currentX + mover.velocityX);
                            int leftDiff = (curX - mover.tempRect.left) - mover.recyclerView.getPaddingLeft();
                            if (mover.velocityX < 0.0f && leftDiff < 0) {
                                scrollX = leftDiff;
                            } else if (mover.velocityX > 0.0f) {
                                // Overshoot past the right padding edge is positive, and only
                                // counts while the drag moves right.
                                int rightDiff = ((mover.viewHolder.itemView.getWidth() + curX) + mover.tempRect.right) - (mover.recyclerView.getWidth() - mover.recyclerView.getPaddingRight());
                                if (rightDiff > 0) {
                                    scrollX = rightDiff;
                                }
                            }
                        }
                        if (lm.canScrollVertically()) {
                            int curY = (int) (mover.currentY + mover.velocityY);
                            int topDiff = (curY - mover.tempRect.top) - mover.recyclerView.getPaddingTop();
                            if (mover.velocityY < 0.0f && topDiff < 0) {
                                scrollY = topDiff;
                            } else if (mover.velocityY > 0.0f) {
                                int bottomDiff = ((mover.viewHolder.itemView.getHeight() + curY) + mover.tempRect.bottom) - (mover.recyclerView.getHeight() - mover.recyclerView.getPaddingBottom());
                                if (bottomDiff > 0) {
                                    scrollY = bottomDiff;
                                }
                            }
                        }
                        if (scrollX != 0) {
                            int itemWidth = mover.viewHolder.itemView.getWidth();
                            mover.recyclerView.getWidth();
                            scrollX = mover.scroller.computeScroll(mover.recyclerView, itemWidth, scrollX, elapsed);
                        }
                        if (scrollY != 0) {
                            int itemHeight = mover.viewHolder.itemView.getHeight();
                            mover.recyclerView.getHeight();
                            scrollY = mover.scroller.computeScroll(mover.recyclerView, itemHeight, scrollY, elapsed);
                        }
                        if (scrollX == 0 && scrollY == 0) {
                            // With nothing to scroll, the timer resets, so the next scroll starts
                            // again from 0 ms elapsed.
                            mover.lastScrollTime = Long.MIN_VALUE;
                            return;
                        }
                        if (mover.lastScrollTime == Long.MIN_VALUE) {
                            mover.lastScrollTime = currentTime;
                        }
                        mover.recyclerView.scrollBy(scrollX, scrollY);
                        if (mover.viewHolder != null) {
                            mover.bindHolder(mover.viewHolder);
                        }
                        // Removes any pending copy before reposting, so only one scroll callback
                        // is queued per frame.
                        mover.recyclerView.removeCallbacks(mover.scrollRunnable);
                        mover.recyclerView.postOnAnimation(this);
                    }
                    return;
                }
                case 13: {
                    ListPopupWindow popup = (ListPopupWindow) this.target;
                    if (popup.al != null && popup.al.isAttachedToWindow() && popup.al.getCount() > popup.al.getChildCount() && popup.al.getChildCount() <= popup.bo) {
                        // Mode 2 is INPUT_METHOD_NOT_NEEDED. It is applied only when the attached
                        // list has more items than child views and at most bo children.
                        popup.cI.setInputMethodMode(2);
                        popup.a1();
                    }
                    return;
                }
                case 17:
                    ((ClientConnection) this.target).registry.clients.remove(((Messenger) ((ClientConnection) this.target).connection.messenger).getBinder());
                    return;
                case 20:
                    ((SearchBar) ((SearchBarHolder) this.target).searchBar).A1 = true;
                    ((SearchBar) ((SearchBarHolder) this.target).searchBar).aI.requestFocus();
                    return;
                case 22: {
                    SearchEditHolder mExternalOnFocusChangeListener = ((SearchEditText) this.target).AI;
                    if (mExternalOnFocusChangeListener != null) {
                        ((SearchBar) ((GestureHolder) mExternalOnFocusChangeListener).searchBar).getClass();
                    }
                    return;
                }
                case 23:
                    ((StaggeredGridLayoutManager) this.target).Set();
                    return;
                case 25: {
                    // Drains the queue until poll returns null. One posted runnable can run many
                    // tasks in a row.
                    while (true) {
                        TaskQueueRunner runner = (TaskQueueRunner) this.target;
                        QueuedTask task;
                        // Only the poll happens under the runner's lock. The task itself runs
                        // outside it, so other threads can enqueue while it executes.
                        synchronized (runner) {
                            task = runner.poll();
                        }
                        if (task == null) {
                            return;
                        }
                        TaskEntry entry = task.entry;
                        boolean log = TaskQueueRunner.LOG.isLoggable(Level.FINE);
                        long startNs;
                        if (log) {
                            startNs = System.nanoTime();
                            AppUtils2.logMessage(task, entry, "starting");
                        } else {
                            startNs = -1;
                        }
                        try {
                            TaskQueueRunner.runItem(runner, task);
                        } catch (Throwable th) {
                            // Re-submit this runnable to the executor before rethrowing, so the
                            // tasks still queued are drained by a fresh run even though this
                            // thread dies with the failure.
                            try {
                                ((ThreadPoolExecutor) runner.queue.executor).execute(this);
                                throw th;
                            } finally {
                                if (log) {
                                    AppUtils2.logMessage(task, entry, "failed a run in ".concat(AppUtils2.formatDuration(System.nanoTime() - startNs)));
                                }
                            }
                        }
                        if (log) {
                            AppUtils2.logMessage(task, entry, "finished run in ".concat(AppUtils2.formatDuration(System.nanoTime() - startNs)));
                        }
                    }
                }
                case 27: {
                    ActionMenuView menuView = ((Toolbar) this.target).ao;
                    if (menuView != null) {
                        ActionMenuPresenter overflowMenuPresenter = menuView.BI;
                        if (overflowMenuPresenter != null) {
                            overflowMenuPresenter.bO();
                        }
                    }
                    return;
                }
                case 28:
                    ((DragHelper) this.target).setState(0);
                    return;
                default:
                    ((ViewPager) this.target).setScrollState(0);
                    return;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
