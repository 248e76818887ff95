/*
 * Wraps a kind code and a target object so that one small UI, player or background step can be
 * scheduled as a Runnable, with run picking the step by kind. Each case casts target to its own
 * type. The steps move focus, start marquee scrolling, refresh a menu, cancel a job, log the image
 * disk cache size, reapply a surface frame rate, clear a flag, or release a controller. Both
 * fields are final, so every run of one instance performs the same case on the same object.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Trace;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.leanback.widget.VerticalGridView;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.audio.AudioTrackAudioOutput;
import androidx.media3.exoplayer.audio.DefaultAudioSink;
import androidx.media3.exoplayer.source.ads.AdsMediaSource;
import androidx.media3.exoplayer.source.preload.DefaultPreloadManager;
import androidx.media3.session.MediaController;
import androidx.media3.ui.DefaultTimeBar;
import androidx.room.InvalidationTracker;
import androidx.work.CoroutineWorker;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import androidx.work.impl.constraints.WorkConstraintsTracker;
import androidx.work.impl.constraints.WorkConstraintsTrackerKt;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.drasatix.player.DashApp;
import com.google.android.material.carousel.CarouselLayoutManager;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Job;

/**
 * Runs one of many unrelated actions on target, chosen by kind. Target must be the type that
 * kind's case casts to, or run throws ClassCastException. Any kind outside 0–28 is treated as a
 * MediaController and released.
 * Kinds that nothing constructs stand in ActionRunnableUnused, outside the build.
 */
public final class ActionRunnable implements Runnable {
    /**
     * Selects the case in run; any value without its own case falls to the default, which releases
     * target as a MediaController.
     */
    public final int kind;
    /**
     * Receiver of the action; its runtime type must match the cast in the case that kind selects.
     */
    public final Object target;

    public ActionRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Moves focus into the sidebar at the first alphabet key present in the section index.
            // For example, if the keys are A, B, C and only B and C have sections, the loop stops
            // with i2 = 1.
            case 2:
                Iterator it = AlphabetSidebar.ALPHABET_INDEX_KEYS.iterator();
                int i2 = 0;
                // Index of the first key that has a section, or -1 if none.
                while (true) {
                    if (!it.hasNext()) {
                        i2 = -1;
                        break;
                    } else if (((java.util.Map) ((AlphabetSidebar) this.target).sectionIndex).containsKey(Character.valueOf(((Character) it.next()).charValue()))) {
                        break;
                    }
                    i2++;
                }
                // When no key has a section the loop leaves -1, which is clamped to the first
                // adapter position.
                if (i2 < 0) {
                    i2 = 0;
                }
                androidx.recyclerview.widget.RecyclerView.ViewHolder holder = ((AlphabetSidebar) this.target).sidebarView.findViewHolderForAdapterPosition(i2);
                View view;
                // When the row at that position is not laid out yet,
                // findViewHolderForAdapterPosition returns null and focus goes to the sidebar view
                // itself.
                if (holder == null || (view = holder.itemView) == null) {
                    view = ((AlphabetSidebar) this.target).sidebarView;
                }
                view.requestFocus();
                return;
            // Starts marquee scrolling on the channel name and EPG line, but only for a row that
            // has focus or that the ChannelAdapter records as its focused position.
            case 6:
                ChannelViewHolder channelViewHolder = (ChannelViewHolder) this.target;
                if (!channelViewHolder.itemView.hasFocus()) {
                    androidx.recyclerview.widget.RecyclerView.Adapter bindingAdapter = channelViewHolder.getBindingAdapter();
                    // Any other adapter type is treated like no adapter, so an unfocused row then
                    // returns without a marquee.
                    if (!(bindingAdapter instanceof ChannelAdapter)) {
                        bindingAdapter = null;
                    }
                    ChannelAdapter channelAdapter = (ChannelAdapter) bindingAdapter;
                    if (channelAdapter == null || channelViewHolder.getBindingAdapterPosition() != channelAdapter.focusedPosition) {
                        return;
                    }
                }
                TextUtils.TruncateAt truncateAt = TextUtils.TruncateAt.MARQUEE;
                TextView textView = channelViewHolder.nameView;
                textView.setEllipsize(truncateAt);
                // A TextView marquee only scrolls while the view is selected; setting the
                // ellipsize mode alone does not start it.
                textView.setSelected(true);
                // The EPG view may be null on this holder, so both calls on it are guarded.
                TextView textView2 = channelViewHolder.epgView;
                if (textView2 != null) {
                    textView2.setEllipsize(truncateAt);
                }
                if (textView2 != null) {
                    textView2.setSelected(true);
                }
                return;
            case 9:
                ((ComponentActivity) this.target).invalidateOptionsMenu();
                return;
            case 13:
                ((Job) this.target).cancel(null);
                return;
            // Pre-warms coil's image disk cache through the app's image loader and logs its size
            // in KB. For example, 5,242,880 bytes logs as 5120 KB, and integer division drops any
            // remainder.
            case 15:
                DashApp dashApp = (DashApp) this.target;
                AtomicBoolean atomicBoolean = DashApp.appReady;
                long j;
                try {
                    coil.disk.DiskCache diskCache = StreamManager.getImageLoader(dashApp).getDiskCache();
                    // No cache object counts as size 0. Reading coil's size initializes the
                    // cache first, so the size reflects an initialized cache.
                    if (diskCache == null) {
                        j = 0;
                    } else {
                        j = diskCache.getSize();
                    }
                    SupportLogger supportLogger3 = SupportLogger.INSTANCE;
                    if (supportLogger3.isActive()) {
                        supportLogger3.log('I', "DashApp", "[PreWarm] Coil DiskCache initialisiert: " + (j / 1024) + " KB");
                        return;
                    }
                    return;
                } catch (Throwable th) {
                    SupportLogger supportLogger4 = SupportLogger.INSTANCE;
                    if (supportLogger4.isActive()) {
                        DebugLog.logWithValue("[PreWarm] Coil DiskCache Pre-Init fehlgeschlagen: ", th.getMessage(), 'W', "DashApp");
                        return;
                    }
                    return;
                }
            case 22:
                DisplayRefreshController displayRefreshController = (DisplayRefreshController) this.target;
                // Reads the surface, content rate and VOD state from the controller at run time,
                // so a delayed run uses the values current when it executes.
                displayRefreshController.applySurfaceFrameRate(displayRefreshController.surface, displayRefreshController.contentFrameRate, displayRefreshController.isVodPlayback());
                return;
            case 23:
                ((GroupListManager) this.target).silentRebuild = false;
                return;
            case 24:
                VerticalGridView verticalGridView = (VerticalGridView) this.target;
                // Unlike case 2, a missing first row is not replaced by focusing the grid; nothing
                // gets focus.
                androidx.recyclerview.widget.RecyclerView.ViewHolder firstHolder = verticalGridView.findViewHolderForAdapterPosition(0);
                View view2;
                if (firstHolder != null && (view2 = firstHolder.itemView) != null) {
                    view2.requestFocus();
                }
                return;
            case 25:
                ((GroupListAdapter) this.target).refreshFocus();
                return;
            case 28:
                ChannelAdapter channelAdapter2 = (ChannelAdapter) this.target;
                // A null target is tolerated here, and the run then does nothing.
                if (channelAdapter2 != null) {
                    channelAdapter2.setEpgFocusMode(false);
                    return;
                }
                return;
            default:
                ((MediaController) this.target).release();
                return;
        }
    }
}
