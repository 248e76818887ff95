package unnamed;

import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drasatix.player.activation.TermsConsentActivity;

import kotlin.jvm.internal.Ref.BooleanRef;

/**
 * Watches the terms text while it scrolls. Once the bottom is reached, the Accept button is enabled
 * and the scroll hint hidden, as the check posted at start-up does (DeferredRunnable); the shared
 * flag makes it happen only once.
 */
public final class ScrollChangeListener implements ViewTreeObserver.OnScrollChangedListener {
    public final BooleanRef reachedBottom;
    public final ScrollView scrollView;
    public final TermsConsentActivity activity;
    public final Button acceptButton;
    public final TextView scrollHint;

    public ScrollChangeListener(BooleanRef reachedBottom, ScrollView scrollView, TermsConsentActivity activity,
                                Button acceptButton, TextView scrollHint) {
        this.reachedBottom = reachedBottom;
        this.scrollView = scrollView;
        this.activity = activity;
        this.acceptButton = acceptButton;
        this.scrollHint = scrollHint;
    }

    @Override
    public void onScrollChanged() {
        new DeferredRunnable(scrollView, activity, reachedBottom, acceptButton, scrollHint, 2).run();
    }
}
