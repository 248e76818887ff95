/*
 * Serves two roles picked by what target holds: a window-insets listener that sets margins on a
 * MarginLayoutParams, or a media event that forwards an EventTime and two ints with each analytics
 * listener to D0.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

import com.google.android.material.search.SearchView;

public final class InsetAndEventAdapter implements ListenerSet.Event, androidx.core.view.OnApplyWindowInsetsListener {
    public final Object target;
    public final int first;
    public final int second;

    public InsetAndEventAdapter(Object obj, int i, int i2) {
        this.target = obj;
        this.first = i;
        this.second = i2;
    }

    @Override
    public androidx.core.view.WindowInsetsCompat onApplyWindowInsets(View v, androidx.core.view.WindowInsetsCompat insets) {
        int searchViewState = SearchView.CO;
        // Margins are system insets plus fixed extras: a left inset of 24 with first 16 gives
        // leftMargin 40; the right side uses second the same way.
        int leftMargin = insets.getLeft() + this.first;
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.target;
        marginLayoutParams.leftMargin = leftMargin;
        marginLayoutParams.rightMargin = insets.getRight() + this.second;
        // Insets are returned unconsumed, so other views still receive them.
        return insets;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public void invoke(Object obj) {
        AnalyticsListener analyticsListener = (AnalyticsListener) obj;
        DefaultAnalyticsCollector.D0((AnalyticsListener.EventTime) this.target, this.first, this.second, analyticsListener);
    }
}
