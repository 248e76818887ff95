/*
 * Turns vertical flings over the player into navigateByOffset calls and consumes vertical scrolls
 * while the EPG overlay is visible. A fling counts only if the player check passes, a start event
 * exists, and the motion is long enough, fast enough and mostly vertical. It then yields to a
 * visible EPG scroll view that can still scroll that way, and swallows the fling for items matched
 * by manifest type, the ClearKey MPD VOD check or series URL fragments.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.drasatix.player.MainActivity;

public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final MainActivity activity;
    public final float minDistance;
    public final float minVelocity;
    public final PlayerOverlayBinding holder;

    public SwipeGestureListener(MainActivity mainActivity, float f, float f2, PlayerOverlayBinding playerOverlayBinding) {
        super();
        this.activity = mainActivity;
        this.minDistance = f;
        this.minVelocity = f2;
        this.holder = playerOverlayBinding;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        // motionEvent can be null, so it is checked before its coordinates are read.
        if (!UiUtils.isPlayerBusy(this.activity) || motionEvent == null) {
            return false;
        }
        float y = motionEvent2.getY() - motionEvent.getY();
        float x = motionEvent2.getX() - motionEvent.getX();
        float abs = Math.abs(y);
        MainActivity mainActivity = this.activity;
        // Example: a fling 300 px up and 100 px sideways passes the direction test (100 <= 300) if
        // 300 >= minDistance and the vertical velocity is at least minVelocity.
        if (abs >= this.minDistance && Math.abs(f2) >= this.minVelocity && Math.abs(x) <= Math.abs(y)) {
            // An upward fling (negative dy) gives +1 and a downward one gives -1. The same sign
            // goes to canScrollVertically, where a positive value checks for content further down.
            int i = y < 0.0f ? 1 : -1;
            boolean overlayOpen = false;
            // Any failure while reading the overlay state is treated as the overlay being closed.
            try {
                EpgOverlayController epgOverlayController = mainActivity.overlayManager;
                overlayOpen = epgOverlayController.isVisible();
            } catch (Throwable unused) {
            }
            if (!overlayOpen) {
                PlayerOverlayBinding playerOverlayBinding = this.holder;
                View scrollView;
                if (playerOverlayBinding.fullEpgScroll.getVisibility() == 0) {
                    scrollView = playerOverlayBinding.fullEpgScroll;
                } else {
                    scrollView = playerOverlayBinding.epgDetailScroll;
                    if (scrollView.getVisibility() != 0) {
                        scrollView = null;
                    }
                }
                // While a visible EPG panel can still scroll in this direction, the fling is left
                // unconsumed for it.
                if (scrollView != null && scrollView.canScrollVertically(i)) {
                    return false;
                }
            }
            PlaybackManager2 playbackManager2 = mainActivity.streamManager;
            Channel channel = playbackManager2.currentItem;
            boolean z = channel != null && (ListUtils.asList(new String[]{"smb", "webdav", "local", "vod", "vod_stalker", "series", "series_stalker"}).contains(channel.manifestType) || ChannelFilter.isClearKeyMpdVod(channel) || StringUtils2.contains(channel.url, "/series/", false) || StringUtils2.contains(channel.url, "stalker_series_ep", false));
            // Matching items consume the fling without navigating.
            if (z) {
                return true;
            }
            EpgDetailController epgDetailController = mainActivity.epgRepository;
            return epgDetailController.navigateByOffset(i);
        }
        return false;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        MainActivity mainActivity = this.activity;
        if (!UiUtils.isPlayerBusy(mainActivity)) {
            return false;
        }
        try {
            EpgOverlayController epgOverlayController = mainActivity.overlayManager;
            // While the overlay is visible, mostly vertical scrolls are consumed, and any error
            // falls through to false.
            if (epgOverlayController.isVisible() && Math.abs(f2) > Math.abs(f)) {
                return true;
            }
        } catch (Throwable unused) {
        }
        return false;
    }
}
