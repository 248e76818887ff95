/*
 * A Runnable that starts one of two search-bar animations on its SearchBarHolder. Kind 0 plays the
 * enter animator, and any other kind plays the exit animator. Each animator gets a
 * SearchTransitionListener tagged 0 or 2.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.view.View;

public final class AnimationStarter implements Runnable {

    public final int kind;
    public final SearchBarHolder desc;

    public AnimationStarter(SearchBarHolder d, int kind) {
        this.kind = kind;
        this.desc = d;
    }

    @Override
    public final void run() {
        switch (kind){
            case 0:
                SearchBarHolder d = this.desc;
                AnimatorSet set = d.createEnterAnimator(true);
                set.addListener(new SearchTransitionListener(d,0));
                set.start();

                break;
            default:
                SearchBarHolder d2 = this.desc;
                View searchBar = d2.searchBar;
                // The bar is first pushed down by its own height, so a 120 px bar sits at
                // translationY 120 when the exit animator starts.
                searchBar.setTranslationY(searchBar.getHeight());

                AnimatorSet set1 = d2.createExitAnimator(true);
                set1.addListener(new SearchTransitionListener(d2, 2));
                set1.start();

        }
    }
}
