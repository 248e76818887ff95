/*
 * Carries out small UI actions on views and controllers passed as operands. These actions move
 * focus, reveal the EPG detail preview once, start a marquee and align the EPG scroll views before
 * fading in a frame. Others detach scroll listeners, refresh the visible channel rows and show a
 * toast. The case chosen in run decides how first and second are cast, so operands of the wrong
 * types fail only when the runnable runs, with ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.leanback.widget.VerticalGridView;
import androidx.media3.common.Timeline;
import androidx.media3.common.audio.AudioManagerCompat;
import androidx.media3.common.util.BackgroundThreadStateHandler;
import androidx.media3.common.util.ConditionVariable;
import androidx.media3.common.util.Consumer;
import androidx.media3.exoplayer.CodecParameters;
import androidx.media3.exoplayer.FormatHolder;
import androidx.media3.exoplayer.analytics.MediaMetricsListener;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer;
import androidx.media3.exoplayer.offline.DownloadHelper;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import androidx.media3.exoplayer.source.ads.AdsMediaSource;
import androidx.media3.session.MediaBrowser;
import androidx.media3.session.MediaNotification;
import androidx.media3.session.MediaSessionService;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.drasatix.player.MainActivity;
import com.drasatix.player.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

// Runs one of several small deferred actions, selected by type.
public final class TaggedRunnable implements Runnable {
    /**
     * type picks the action that run() performs, and first and second are its two operands, cast
     * as that case expects. A type with no case of its own falls to the default branch.
     * Types that nothing constructs stand in TaggedRunnableUnused, outside the build.
     */
    public final int type;
    public final Object first;
    public final Object second;

    public TaggedRunnable(Object obj, Object obj2, int i) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // A type value with no case here leaves run without doing anything.
        switch (this.type) {
            // Focuses the layout's first child when it exists and is focusable; otherwise it falls
            // back to the first TextView of the array in second.
            case 9: {
                View view = null;
                LinearLayout linearLayout = (LinearLayout) this.first;
                if (linearLayout.getChildCount() > 0) {
                    view = linearLayout.getChildAt(0);
                }
                if (view == null || !view.isFocusable()) {
                    ((TextView[]) this.second)[0].requestFocus();
                } else {
                    view.requestFocus();
                }
                return;
            }
            case 12:
                // The flag flips only once, so when several runnables sharing one AtomicBoolean
                // are posted, only the first reveals the preview and later ones return at once.
                if (((AtomicBoolean) this.first).compareAndSet(false, true)) {
                    ImageView preview = (ImageView) ((EpgDetailController) this.second).binding.rootLayout
                            .findViewById(R.id.iv_detail_bg_preview);
                    // The preview may be missing from this layout, in which case nothing happens,
                    // though the flag is already set.
                    if (preview != null) {
                        boolean hasDrawable = preview.getDrawable() != null;
                        SupportLogger logger = SupportLogger.INSTANCE;
                        if (SupportLogger.isActive()) {
                            String drawableState = hasDrawable ? "OK" : "NULL";
                            // Size, alpha and visibility are read only for the log line, and only
                            // while SupportLogger is active.
                            int width = preview.getWidth();
                            int height = preview.getHeight();
                            float alpha = preview.getAlpha();
                            int visibility = preview.getVisibility();
                            String outcome = hasDrawable ? "VISIBLE" : "INVISIBLE (Layout bleibt reserviert)";
                            SupportLogger.log('D', "DASH_DEBUG_ICON",
                                    LogStrings.concatWithInt(width, "[REVEAL] ivBgPreview drawable=", drawableState, " w=", " h=")
                                            .append(height).append(" alpha=").append(alpha).append(" vis=").append(visibility)
                                            .append(" \u2192 ").append(outcome).toString());
                        }
                        // Only reveal the preview once it has an image; otherwise keep its layout space reserved.
                        if (hasDrawable) {
                            // Cancelling any running animation first keeps it from overwriting the
                            // alpha and visibility set here.
                            preview.animate().cancel();
                            preview.setAlpha(1.0f);
                            preview.setVisibility(View.VISIBLE);
                        } else {
                            preview.animate().cancel();
                            preview.setVisibility(View.INVISIBLE);
                        }
                    }
                }
                return;
            case 13:
                // The marquee starts only while the row holds focus; a TextView scrolls a marquee
                // only when selected, hence setSelected(true).
                if (((LinearLayout) this.first).hasFocus()) {
                    TextView textView = (TextView) this.second;
                    textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    textView.setSelected(true);
                    return;
                }
                return;
            case 14: {
                Object obj;
                // This finds the first row whose EpgEntry id equals the selected program's id. A
                // row whose tag is not an EpgEntry takes part with a null id. If nothing matches,
                // obj stays null and focus is left unchanged.
                Iterator it = ((ArrayList) this.first).iterator();
                while (true) {
                    if (!it.hasNext()) {
                        obj = null;
                        break;
                    } else {
                        obj = it.next();
                        Object tag = ((LinearLayout) obj).getTag();
                        EpgEntry entry = tag instanceof EpgEntry ? (EpgEntry) tag : null;
                        Long entryId = entry != null ? Long.valueOf(entry.id) : null;
                        EpgEntry selected = ((EpgGridController) this.second).selectedProgram;
                        if (StringUtils.areEqual(entryId, selected != null ? Long.valueOf(selected.id) : null)) {
                            break;
                        }
                    }
                }
                LinearLayout linearLayout = (LinearLayout) obj;
                if (linearLayout != null) {
                    linearLayout.requestFocus();
                    return;
                }
                return;
            }
            case 15: {
                EpgGridController epgGridController = (EpgGridController) this.first;
                // Both the program and header scroll views go to the same x, extraWidth, so their
                // columns line up.
                HorizontalScrollView programScroll = epgGridController.programScroll;
                (programScroll != null ? programScroll : null).scrollTo(epgGridController.extraWidth, 0);
                HorizontalScrollView headerScroll = epgGridController.headerScroll;
                (headerScroll != null ? headerScroll : null).scrollTo(epgGridController.extraWidth, 0);
                // Fades the frame to fully opaque over 150 ms once both views have scrolled.
                ViewPropertyAnimator duration = ((FrameLayout) this.second).animate().alpha(1.0f).setDuration(150L);
                duration.start();
                return;
            }
            case 16: {
                // The same selectionTracker is removed from the grid in first and from
                // programGrid, and isPeriodicCheckOnDelay is cleared.
                EpgGridController epgGridController = (EpgGridController) this.second;
                ((VerticalGridView) this.first).removeOnScrollListener(epgGridController.selectionTracker);
                VerticalGridView verticalGridView = epgGridController.programGrid;
                (verticalGridView != null ? verticalGridView : null).removeOnScrollListener(epgGridController.selectionTracker);
                epgGridController.isPeriodicCheckOnDelay = false;
                return;
            }
            case 18: {
                int use = MainActivity.Use;
                ChannelAdapter channelAdapter = (ChannelAdapter) this.first;
                // A null adapter is skipped; otherwise its focus flag is set before requestFocus,
                // so it is already in place while focus moves.
                if (channelAdapter != null) {
                    channelAdapter.setFocusRequested(true);
                }
                ((ViewGroup) this.second).requestFocus();
                return;
            }
            case 19: {
                RecyclerView recyclerView = (RecyclerView) this.first;
                // With no children there is nothing to refresh or highlight.
                int childCount = recyclerView.getChildCount();
                if (childCount != 0) {
                    int firstPosition = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0));
                    int lastPosition = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(childCount - 1));
                    ChannelAdapter channelAdapter = (ChannelAdapter) this.second;
                    // getChildAdapterPosition yields RecyclerView.NO_POSITION (-1) for a child
                    // without an adapter position, and the refresh is skipped then.
                    if (firstPosition >= 0 && lastPosition >= 0) {
                        // Children at adapter positions 5 through 12 give itemCount 8; both
                        // notifications cover that range with a payload, so bound rows get a
                        // partial update rather than a full rebind.
                        int itemCount = (lastPosition - firstPosition) + 1;
                        channelAdapter.notifyItemRangeChanged(firstPosition, itemCount, "LOGO_RELOAD");
                        channelAdapter.notifyItemRangeChanged(firstPosition, itemCount, "EPG_UPDATE");
                    }
                    // Highlights the focused row only if its holder is laid out and is a
                    // ChannelViewHolder; findViewHolderForAdapterPosition returns null for a
                    // position not laid out.
                    int selectedPosition = channelAdapter.focusedPosition;
                    if (selectedPosition >= 0) {
                        androidx.recyclerview.widget.RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(selectedPosition);
                        ChannelViewHolder channelViewHolder = holder instanceof ChannelViewHolder ? (ChannelViewHolder) holder : null;
                        if (channelViewHolder != null) {
                            channelViewHolder.highlight();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            case 20: {
                Activity activity = (Activity) this.first;
                String str = (String) this.second;
                // Duration 1 is Toast.LENGTH_LONG; the toast is built on the activity's
                // application context.
                Toast.makeText(activity.getApplicationContext(), str, 1).show();
                return;
            }
        }
    }
}
