/*
 * Animates RecyclerView item changes and moves by holding per-holder records in pending lists,
 * batch lists and running lists, all shared across the methods. a0 and animateMove offset a view
 * back to its old place and queue a record. aI ends everything queued or running for one holder,
 * and al does the same for all holders. Each new animation goes through prepareForAnimation, which
 * calls aI first, so a holder never has two records at once. a1 reports whether any of the eleven
 * lists still holds work, and the deferred-list cleanup depends on that result.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView.ItemAnimator;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import java.util.ArrayList;

public final class AnimatingItemAnimator extends ItemAnimator {
    /**
     * Each batch is a list of lists; aI removes an inner list as soon as it becomes empty, so an
     * empty inner list never stays behind there.
     */
    public ArrayList<ArrayList<PendingChange>> changesBatches;
    public ArrayList<ArrayList<PositionHolder>> movesBatches;
    public ArrayList<ArrayList<ViewHolder>> additionsBatches;
    public ArrayList<ViewHolder> pendingRemovals;
    public ArrayList<PositionHolder> pendingMoves;
    public ArrayList<ViewHolder> pendingAdditions;
    public ArrayList<PendingChange> pendingChanges;
    public ArrayList<ViewHolder> removeAnimations;
    public ArrayList<ViewHolder> addAnimations;
    public ArrayList<ViewHolder> moveAnimations;
    public ArrayList<ViewHolder> postLayoutAnimations;
    /**
     * Static and filled lazily from a fresh ValueAnimator's default interpolator, so all instances
     * share one interpolator once any animation is prepared.
     */
    public static TimeInterpolator sDefaultInterpolator = null;
    public boolean pendingDirty;

    /**
     * Walks the list from its end and cancels each holder's view property animator; the list
     * itself is not changed here.
     */
    public static void cancelAnimations(ArrayList<ViewHolder> holders) {
        for (int size = holders.size() - 1; size >= 0; size--) {
            holders.get(size).itemView.animate().cancel();
        }
    }

    /**
     * Does its work only when a1() reports no pending or running work; otherwise the list is left
     * as it is.
     */
    public final void clearDeferred() {
        if (!a1()) {
            ArrayList deferredItems = this.aO;
            // Any queued entry here has an unexpected type.
            if (deferredItems.size() > 0) {
                deferredItems.get(0).getClass();
                throw new ClassCastException();
            }
            deferredItems.clear();
        }
    }

    // Queues a change animation between two holders, or a move when both are the same.
    @Override
    public final boolean a0(ViewHolder oldHolder, ViewHolder newHolder, ItemHolderInfo preInfo, ItemHolderInfo postInfo) {
        int toX;
        int toY;
        int fromX = preInfo.left;
        int fromY = preInfo.top;
        // For an ignored new holder the target equals the start, so the change or move below has
        // zero offset.
        if (newHolder.shouldIgnore()) {
            int left = preInfo.left;
            toY = preInfo.top;
            toX = left;
        } else {
            toX = postInfo.left;
            toY = postInfo.top;
        }
        // A change to the same holder is only a position change, so it becomes a move with the
        // same coordinates.
        if (oldHolder == newHolder) {
            return animateMove(oldHolder, fromX, fromY, toX, toY);
        }
        // Translation and alpha are read before prepareForAnimation, because its call to aI may
        // reset them. Restoring them afterwards makes the old view fade from where it is now.
        float translationX = oldHolder.itemView.getTranslationX();
        float translationY = oldHolder.itemView.getTranslationY();
        float alpha = oldHolder.itemView.getAlpha();
        prepareForAnimation(oldHolder);
        oldHolder.itemView.setTranslationX(translationX);
        oldHolder.itemView.setTranslationY(translationY);
        oldHolder.itemView.setAlpha(alpha);
        prepareForAnimation(newHolder);
        // Puts the new view back at the old spot. For example, fromX 100, toX 160 and old
        // translationX 10 give -(int)(60 - 10) = -50.
        newHolder.itemView.setTranslationX(-((int) ((toX - fromX) - translationX)));
        newHolder.itemView.setTranslationY(-((int) ((toY - fromY) - translationY)));
        newHolder.itemView.setAlpha(0.0f);
        ArrayList<PendingChange> changes = this.pendingChanges;
        PendingChange pendingChange = new PendingChange();
        pendingChange.oldHolder = oldHolder;
        pendingChange.newHolder = newHolder;
        pendingChange.fromX = fromX;
        pendingChange.fromY = fromY;
        pendingChange.toX = toX;
        pendingChange.toY = toY;
        // Returning true tells RecyclerView that the pending animations must be run.
        changes.add(pendingChange);
        return true;
    }

    public final boolean animateMove(ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        View view = holder.itemView;
        // The start includes the current translation. For example, fromX 100 with translationX 20
        // gives startX 120, and with toX 150 deltaX is 30, so the view is set to translationX -30
        // and then animates to 0.
        int startX = fromX + ((int) holder.itemView.getTranslationX());
        int startY = fromY + ((int) holder.itemView.getTranslationY());
        prepareForAnimation(holder);
        int deltaX = toX - startX;
        int deltaY = toY - startY;
        // With no distance to cover, the holder is passed to ao at once and false is returned, so
        // no move record is queued.
        if (deltaX == 0 && deltaY == 0) {
            ao(holder);
            return false;
        }
        if (deltaX != 0) {
            view.setTranslationX(-deltaX);
        }
        if (deltaY != 0) {
            view.setTranslationY(-deltaY);
        }
        ArrayList<PositionHolder> moves = this.pendingMoves;
        PositionHolder positionHolder = new PositionHolder();
        positionHolder.delegate = holder;
        // The record stores startX in endIndex, startY in count, toX in startIndex and toY in
        // flags; any code that reads moves must use this same mapping.
        positionHolder.endIndex = startX;
        positionHolder.count = startY;
        positionHolder.startIndex = toX;
        positionHolder.flags = toY;
        moves.add(positionHolder);
        return true;
    }

    // True while any animation is pending or running.
    @Override
    public final boolean a1() {
        return (this.pendingRemovals.isEmpty() && this.pendingChanges.isEmpty() && this.pendingMoves.isEmpty() && this.pendingAdditions.isEmpty() && this.addAnimations.isEmpty() && this.removeAnimations.isEmpty() && this.moveAnimations.isEmpty() && this.postLayoutAnimations.isEmpty() && this.movesBatches.isEmpty() && this.additionsBatches.isEmpty() && this.changesBatches.isEmpty()) ? false : true;
    }

    public final void prepareForAnimation(ViewHolder holder) {
        // The first call creates the shared interpolator; later calls reuse it.
        if (sDefaultInterpolator == null) {
            sDefaultInterpolator = new ValueAnimator().getInterpolator();
        }
        holder.itemView.animate().setInterpolator(sDefaultInterpolator);
        // Ends any earlier animation of this holder before a new one is set up.
        aI(holder);
    }

    public final void removeFromBatch(ArrayList<PendingChange> changes, ViewHolder holder) {
        // Walks backwards because entries are removed while iterating. A record is dropped only
        // when both of its holders have been cleared.
        for (int size = changes.size() - 1; size >= 0; size--) {
            PendingChange pendingChange = changes.get(size);
            if (endChangeAnimation(pendingChange, holder) && pendingChange.oldHolder == null && pendingChange.newHolder == null) {
                changes.remove(pendingChange);
            }
        }
    }

    /**
     * Clears only the side that matches. It returns false, changing nothing, when the holder is
     * neither side. A match resets alpha to 1 and translation to 0 and then calls ao.
     */
    public final boolean endChangeAnimation(PendingChange pendingChange, ViewHolder holder) {
        if (pendingChange.newHolder == holder) {
            pendingChange.newHolder = null;
        } else {
            if (pendingChange.oldHolder != holder) {
                return false;
            }
            pendingChange.oldHolder = null;
        }
        holder.itemView.setAlpha(1.0f);
        holder.itemView.setTranslationX(0.0f);
        holder.itemView.setTranslationY(0.0f);
        ao(holder);
        return true;
    }

    // Ends every pending or running animation of one holder.
    @Override
    public final void aI(ViewHolder holder) {
        View view = holder.itemView;
        // Cancelling the view's animator first stops any running property animation before the
        // queued records are removed.
        view.animate().cancel();
        ArrayList<PositionHolder> moves = this.pendingMoves;
        // Walks backwards so that removing by index does not skip entries.
        for (int size = moves.size() - 1; size >= 0; size--) {
            PositionHolder positionHolder = moves.get(size);
            if (positionHolder.delegate == holder) {
                view.setTranslationY(0.0f);
                view.setTranslationX(0.0f);
                ao(holder);
                moves.remove(size);
            }
        }
        removeFromBatch(this.pendingChanges, holder);
        // remove returns true only if the holder was queued, so ao runs only for holders that were
        // actually pending.
        if (this.pendingAdditions.remove(holder)) {
            view.setAlpha(1.0f);
            ao(holder);
        }
        if (this.pendingRemovals.remove(holder)) {
            view.setAlpha(1.0f);
            ao(holder);
        }
        ArrayList<ArrayList<PendingChange>> changeBatches = this.changesBatches;
        for (int size = changeBatches.size() - 1; size >= 0; size--) {
            ArrayList<PendingChange> batch = changeBatches.get(size);
            removeFromBatch(batch, holder);
            if (batch.isEmpty()) {
                changeBatches.remove(size);
            }
        }
        ArrayList<ArrayList<PositionHolder>> moveBatches = this.movesBatches;
        for (int size = moveBatches.size() - 1; size >= 0; size--) {
            ArrayList<PositionHolder> batch = moveBatches.get(size);
            // Within each move batch, the scan stops at the first match, so one holder is taken
            // out at most once per batch.
            int index = batch.size() - 1;
            while (true) {
                if (index < 0) {
                    break;
                }
                PositionHolder positionHolder = batch.get(index);
                if (positionHolder.delegate == holder) {
                    view.setTranslationY(0.0f);
                    view.setTranslationX(0.0f);
                    ao(holder);
                    batch.remove(index);
                    if (batch.isEmpty()) {
                        moveBatches.remove(size);
                    }
                    break;
                } else {
                    index--;
                }
            }
        }
        ArrayList<ArrayList<ViewHolder>> additionBatches = this.additionsBatches;
        for (int size = additionBatches.size() - 1; size >= 0; size--) {
            ArrayList<ViewHolder> batch = additionBatches.get(size);
            if (batch.remove(holder)) {
                view.setAlpha(1.0f);
                ao(holder);
                if (batch.isEmpty()) {
                    additionBatches.remove(size);
                }
            }
        }
        // Holders in the running lists are only dropped from the lists here; their views were
        // already stopped by the cancel above.
        this.removeAnimations.remove(holder);
        this.moveAnimations.remove(holder);
        this.postLayoutAnimations.remove(holder);
        this.addAnimations.remove(holder);
        clearDeferred();
    }

    // Ends all pending and running animations.
    @Override
    public final void al() {
        // Pending moves snap back to translation 0 before they are discarded.
        ArrayList<PositionHolder> moves = this.pendingMoves;
        for (int size = moves.size() - 1; size >= 0; size--) {
            PositionHolder positionHolder = moves.get(size);
            View view = positionHolder.delegate.itemView;
            view.setTranslationY(0.0f);
            view.setTranslationX(0.0f);
            ao(positionHolder.delegate);
            moves.remove(size);
        }
        ArrayList<ViewHolder> additions = this.pendingAdditions;
        for (int size = additions.size() - 1; size >= 0; size--) {
            ao(additions.get(size));
            additions.remove(size);
        }
        ArrayList<ViewHolder> removals = this.pendingRemovals;
        for (int size = removals.size() - 1; size >= 0; size--) {
            ViewHolder holder = removals.get(size);
            holder.itemView.setAlpha(1.0f);
            ao(holder);
            removals.remove(size);
        }
        ArrayList<PendingChange> changes = this.pendingChanges;
        // Both sides of every pending change are ended. endChangeAnimation only nulls fields, so
        // the list is cleared afterwards.
        for (int size = changes.size() - 1; size >= 0; size--) {
            PendingChange pendingChange = changes.get(size);
            ViewHolder oldHolder = pendingChange.oldHolder;
            if (oldHolder != null) {
                endChangeAnimation(pendingChange, oldHolder);
            }
            ViewHolder newHolder = pendingChange.newHolder;
            if (newHolder != null) {
                endChangeAnimation(pendingChange, newHolder);
            }
        }
        changes.clear();
        // Batches and running animations are touched only while a1() still reports work after the
        // pending lists are emptied.
        if (a1()) {
            ArrayList<ArrayList<PositionHolder>> moveBatches = this.movesBatches;
            for (int size = moveBatches.size() - 1; size >= 0; size--) {
                ArrayList<PositionHolder> batch = moveBatches.get(size);
                for (int index = batch.size() - 1; index >= 0; index--) {
                    PositionHolder positionHolder = batch.get(index);
                    View view = positionHolder.delegate.itemView;
                    view.setTranslationY(0.0f);
                    view.setTranslationX(0.0f);
                    ao(positionHolder.delegate);
                    batch.remove(index);
                    if (batch.isEmpty()) {
                        // The inner batch is removed by object, not by index, because the outer
                        // index may no longer point at it.
                        moveBatches.remove(batch);
                    }
                }
            }
            ArrayList<ArrayList<ViewHolder>> additionBatches = this.additionsBatches;
            for (int size = additionBatches.size() - 1; size >= 0; size--) {
                ArrayList<ViewHolder> batch = additionBatches.get(size);
                for (int index = batch.size() - 1; index >= 0; index--) {
                    ViewHolder holder = batch.get(index);
                    holder.itemView.setAlpha(1.0f);
                    ao(holder);
                    batch.remove(index);
                    if (batch.isEmpty()) {
                        additionBatches.remove(batch);
                    }
                }
            }
            ArrayList<ArrayList<PendingChange>> changeBatches = this.changesBatches;
            for (int size = changeBatches.size() - 1; size >= 0; size--) {
                ArrayList<PendingChange> batch = changeBatches.get(size);
                for (int index = batch.size() - 1; index >= 0; index--) {
                    PendingChange pendingChange = batch.get(index);
                    ViewHolder oldHolder = pendingChange.oldHolder;
                    if (oldHolder != null) {
                        endChangeAnimation(pendingChange, oldHolder);
                    }
                    ViewHolder newHolder = pendingChange.newHolder;
                    if (newHolder != null) {
                        endChangeAnimation(pendingChange, newHolder);
                    }
                    if (batch.isEmpty()) {
                        changeBatches.remove(batch);
                    }
                }
            }
            // Cancelling the running animators ends the animations that were already started.
            cancelAnimations(this.removeAnimations);
            cancelAnimations(this.addAnimations);
            cancelAnimations(this.moveAnimations);
            cancelAnimations(this.postLayoutAnimations);
            ArrayList deferredItems = this.aO;
            if (deferredItems.size() > 0) {
                deferredItems.get(0).getClass();
                throw new ClassCastException();
            }
            deferredItems.clear();
        }
    }
}
