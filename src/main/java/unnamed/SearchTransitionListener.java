/*
 * Listens to one search view transition, with the stage fixed at construction. Stages 0 and 2
 * show: at the start the content view becomes visible (stage 2 also sets SHOWING), and at the end
 * the state becomes SHOWN. Stage 1 and any other value hide: at the start the state becomes
 * HIDING, and at the end the content view is set to GONE and the state becomes HIDDEN.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.google.android.material.search.SearchBar;

public final class SearchTransitionListener extends AnimatorListenerAdapter {
    public final int stage;
    public final SearchBarHolder owner;

    public SearchTransitionListener(SearchBarHolder holder, int stage) {
        this.stage = stage;
        this.owner = holder;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        switch (stage) {
            case 0:
                SearchBarHolder searchBarHolder = owner;
                searchBarHolder.contentView.setVisibility(View.VISIBLE);
                SearchBar searchBar = searchBarHolder.searchBar;
                searchBar.eO.getClass();
                View childAt = searchBar.getCenterView();
                // In stage 0 the centre view starts fully transparent; it may be absent, hence the
                // null check.
                if (childAt != null) childAt.setAlpha(0f);
                return;
            case 1:
                owner.searchView.setTransitionState(TransitionState.HIDING);
                return;
            case 2:
                SearchBarHolder holder = owner;
                holder.contentView.setVisibility(View.VISIBLE);
                holder.searchView.setTransitionState(TransitionState.SHOWING);
                return;
            default:
                // Any stage other than 0, 1 or 2 behaves like stage 1.
                owner.searchView.setTransitionState(TransitionState.HIDING);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch (stage) {
            case 0:
                SearchBarHolder holder = owner;
                if (!holder.searchView.A0()) {
                    holder.searchView.Ao();
                }
                // SHOWN is set only when the animation ends, so in stage 2 the state stays SHOWING
                // for the whole animation.
                holder.searchView.setTransitionState(TransitionState.SHOWN);
                return;
            case 1:
                SearchBarHolder holder2 = owner;
                // The content view is removed only at the end, so it stays visible while the hide
                // animation runs.
                holder2.contentView.setVisibility(View.GONE);
                if (!holder2.searchView.A0()) {
                    holder2.searchView.a1();
                }
                holder2.searchView.setTransitionState(TransitionState.HIDDEN);
                return;
            case 2:
                SearchBarHolder holder3 = owner;
                if (!holder3.searchView.A0()) {
                    holder3.searchView.Ao();
                }
                holder3.searchView.setTransitionState(TransitionState.SHOWN);
                return;
            default:
                SearchBarHolder holder4 = owner;
                holder4.contentView.setVisibility(View.GONE);
                if (!holder4.searchView.A0()) {
                    holder4.searchView.a1();
                }
                holder4.searchView.setTransitionState(TransitionState.HIDDEN);
        }
    }
}
