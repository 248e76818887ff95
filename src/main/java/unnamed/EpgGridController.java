/*
 * Drives a program guide grid that sits beside a channel list and keeps its rows, alignment and
 * time window in step with that list. setupGrid inflates and configures the views once, resets the
 * per-call data state on every call, and asks the ChannelRepository for a window from seven days
 * back to thirty days ahead, with OffsetCallback taking the result. indexAtFocus picks the program
 * in each row at focusTimeMillis, shifted by hourMillis; updateDummyWidth uses it to size the
 * scrollable width. loadMoreIfNeeded extends the loaded window in 48-hour chunks when focus nears
 * an edge, gated by the loading flag and a grace period, and updateStickyHeader calls it before
 * labelling the focused day.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.leanback.widget.BaseGridView;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import com.drasatix.player.MainActivity;
import com.drasatix.player.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntRange;

/* Controller für das EPG-Grid neben der Kanalliste. */
public final class EpgGridController {
    public final MainActivity activity;
    public final ChannelRepository dataLoader;
    public final EpgLoader dataSource;
    public final EpgDetailController callbacks;
    /**
     * Replaced on every setupGrid call and passed as the channel list to each loadRange request.
     */
    public List channelRows = CollectionsKt.emptyList();
    public int hourOffset;
    /**
     * Always hourOffset hours in milliseconds; indexAtFocus adds it to each entry's start and end,
     * so an offset of 2 shifts every entry by 7,200,000 ms.
     */
    public long hourMillis;
    /**
     * Values are read as lists of entries per channel; insertion order is kept, and setupGrid
     * clears it on every call.
     */
    public final LinkedHashMap rowsByChannel = new LinkedHashMap<>();
    public IntRange loadedRange = IntRange.Companion.getEMPTY();
    /**
     * setupGrid sets loadedStart and windowStart to the same value, seven days before the current
     * minute. In loadMoreIfNeeded's past branch windowStart is the edge already requested and
     * loadedStart is the planned limit.
     */
    public long loadedStart;
    public long loadedEnd;
    /**
     * setupGrid sets windowEnd and loadedEnd to thirty days after the current minute. In the
     * future branch loadedEnd is the edge already requested and windowEnd is the planned limit.
     */
    public long windowStart;
    public long windowEnd;
    /**
     * Time that indexAtFocus compares each entry's shifted start and end against.
     */
    public long focusTimeMillis;
    /**
     * Set true before each loadRange request; while it is true, loadMoreIfNeeded returns at once,
     * so only one range request is started at a time from this class.
     */
    public boolean loading;
    public boolean loadState;
    public int focusIndex;
    public EpgEntry selectedProgram;
    public VerticalGridView programGrid;
    public HorizontalScrollView headerScroll;
    public HorizontalScrollView programScroll;
    public LinearLayout timelineHeader;
    public TextView detailText;
    public ListPopupWindow detailPopup;
    public View currentTimeLine;
    /**
     * Guards the one-time inflation and view setup in setupGrid; later calls only reset data and
     * reload.
     */
    public boolean gridInitialized = false;
    
    /**
     * Taken from the channel list's first child in setupGrid; the height falls back to 64 dp when
     * no child has been measured.
     */
    public int firstChildTopMargin = 0;
    public int firstChildBottomMargin = 0;
    public int firstChildHeight = 0;
    
    public final int visibleRows = 5;
    
    /**
     * Added on top of the cell-based width in updateDummyWidth.
     */
    public int extraWidth = 0;

    public final LazyValue themeLazy = new LazyValue(new DispatchTask(3, this));
    
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    
    public TextView stickyHeader;
    public final Date now = new Date();
    
    /**
     * Produces yyyyMMdd keys; two instants are treated as the same local day when their keys are
     * equal.
     */
    public final SimpleDateFormat dayKeyFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
    public final SimpleDateFormat weekdayFormat = new SimpleDateFormat("EEEE", Locale.getDefault());
    public final SimpleDateFormat dayMonthFormat = new SimpleDateFormat("dd.MM.", Locale.getDefault());
    /**
     * Shared instance reused by indexAtFocus for each new midnight check.
     */
    public final Calendar calendar = Calendar.getInstance();

    public long lastSampledMillis = Long.MIN_VALUE; // TimeMillis, für das der isMidnight gilt
    /**
     * Cached midnight result, valid only while focusTimeMillis equals lastSampledMillis.
     */
    public boolean focusIsMidnight = false;

    /**
     * Wall-clock milliseconds; until this time passes, loadMoreIfNeeded requests nothing, and 0
     * means no grace period.
     */
    public long graceUntil = 0;

    /**
     * Volatile, so a write from another thread is seen by the main thread; setupGrid clears it on
     * every call.
     */
    public volatile boolean reloadPending = false;

    /**
     * Created on the first scheduleScrollTo call and reused afterwards as the single debounced
     * runnable.
     */
    public ScrollJumpRunnable deferredUpdate = null;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Latest position handed to scheduleScrollTo; -1 until the first request.
     */
    public int pendingPosition = -1;
    
    public final PrefetchScrollListener selectionTracker = new PrefetchScrollListener(this);
    /** Set while selectionTracker is attached to the lists; cleared when the grid detaches it. */
    public boolean isPeriodicCheckOnDelay;

    /**
     * Only stores the collaborators; all view fields stay null until the first setupGrid call.
     */
    public EpgGridController(MainActivity activity, ChannelRepository dataLoader, EpgLoader dataSource, EpgDetailController callbacks) {
        this.activity = activity;
        this.dataLoader = dataLoader;
        this.dataSource = dataSource;
        this.callbacks = callbacks;
    }

    /* Beginn des lokalen Tages, um dayOffset Tage verschoben. */
    public static final long dayStartMillis(int dayOffset) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        cal.add(Calendar.DAY_OF_MONTH, dayOffset);
        return cal.getTimeInMillis();
    }

    /**
     * Once the header has children, only the leading spacer's width is reset to 0 and the method
     * returns, so the 101 cells are built a single time. Otherwise it adds a 0×1 spacer followed
     * by 101 empty full-height TextViews of one cell width each.
     */
    public static final void populateTimelineHeader(EpgGridController controller) {
        controller.timelineHeader.setVisibility(0);
        // Each product is truncated separately: at density 1.5 this gives 360 + 9 = 369 px, and at
        // density 2.0 it gives 480 + 12 = 492 px.
        int width = (int) (controller.getDensity() * 240) + (int) (controller.getDensity() * 6);

        if (controller.timelineHeader.getChildCount() > 0) {
            View child = controller.timelineHeader.getChildAt(0);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
            // Reset the leading spacer width to 0
            if (params.width != 0) {
                params.width = 0;
                child.setLayoutParams(params);
            }
            return;
        }

        controller.timelineHeader.removeAllViews();
        MainActivity activity = controller.activity;
        View dummy = new View(activity);
        dummy.setLayoutParams(new LinearLayout.LayoutParams(0, 1));
        controller.timelineHeader.addView(dummy);

        for (int i = 0; i < 101; i++) {
            TextView textView = new TextView(activity);
            textView.setText("");
            textView.setLayoutParams(new LinearLayout.LayoutParams(width, -1));
            controller.timelineHeader.addView(textView);
        }
    }

    // Sets the width of the dummy view and of the grid dynamically
    public static final void updateDummyWidth(EpgGridController controller) {
        // The grid's parent must be a FrameLayout, or this cast throws.
        FrameLayout container = (FrameLayout) controller.programGrid.getParent();
        int cellWidth = (int) (controller.getDensity() * 240) + (int) (controller.getDensity() * 6);
        
        // Lower bound: the width always covers at least 100 cells even when every row is short.
        int maxPrograms = 100;
        Iterator it = controller.rowsByChannel.entrySet().iterator();

        while (it.hasNext()) {
            Map.Entry next = (Map.Entry) it.next();
            List row = (List) next.getValue();
            if (!row.isEmpty()) {
                // Counts entries from the one at focusTimeMillis to the end of the row, so
                // programs before the focus do not widen the grid.
                int currentIndex = controller.indexAtFocus(row);
                int remaining = row.size() - currentIndex;
                if (remaining > maxPrograms) {
                    maxPrograms = remaining;
                }
            }
        }
        
        int extra = 10;
        // Example: cells of 492 px and a longest remaining row of 120 give 492 × 130 = 63,960 px
        // plus extraWidth.
        int dummyWidth = controller.extraWidth + (cellWidth * (maxPrograms + extra));

        // A 1 px tall tagged view in the container carries the same width as the grid; it is
        // created once and resized on later calls.
        View dummy = container.findViewWithTag("dummy_width");
        if (dummy == null) {
            dummy = new View(controller.activity);
            dummy.setTag("dummy_width");
            dummy.setLayoutParams(new FrameLayout.LayoutParams(dummyWidth, 1));
            container.addView(dummy);
        } else {
            FrameLayout.LayoutParams dp = (FrameLayout.LayoutParams) dummy.getLayoutParams();
            if (dp.width != dummyWidth) {
                dp.width = dummyWidth;
                dummy.setLayoutParams(dp);
            }
        }

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) controller.programGrid.getLayoutParams();
        // setLayoutParams is only called when the width changes, so an unchanged width requests no
        // new layout.
        if (lp.width != dummyWidth) {
            lp.width = dummyWidth;
            controller.programGrid.setLayoutParams(lp);
        }
        return;
    }

    public static void restoreSelection(EpgGridController controller) {
        // Reads the channel list's current selection now; the restore task is posted to the grid's
        // message queue and runs on the main thread later.
        int ci = controller.activity.binding.channelsList.getSelectedPosition();
        controller.programGrid.post(new RestoreSelectionTask(controller, ci, 0));
    }

    public final String getStringOrDefault(String name, String defaultValue) {
        // getIdentifier returns 0 when no string resource has that name, and the default text is
        // used then.
        int id = activity.getResources().getIdentifier(name, "string", activity.getPackageName());
        return id != 0 ? activity.getString(id) : defaultValue;
    }

    public final void updateStickyHeader(long manualMillis, Long previewHeight) {
        long now = System.currentTimeMillis();
        // Gives lazy loading a chance at the shown time before the label is computed.
        loadMoreIfNeeded(manualMillis);

        long displayMillis = manualMillis;
        // previewHeight is used as an end time in milliseconds. Example: start 23:30, end 01:00
        // the next day labels the next day; an end of exactly 00:00 gives end - 1 at 23:59:59.999,
        // which keeps the start's day.
        if (previewHeight != null && previewHeight > manualMillis) {
            // lokaler Tageswechsel: endet das Programm an einem anderen Tag, zählt der Tag des Endes
            if (!StringUtils.areEqual(dayKeyFormat.format(new Date(manualMillis)), dayKeyFormat.format(new Date(previewHeight - 1))))
                displayMillis = previewHeight - 1;
        }

        // Tomorrow and yesterday keys come from now plus or minus 24 hours and are compared as day
        // keys only.
        String todayKey = dayKeyFormat.format(new Date(now));
        String tomorrowKey = dayKeyFormat.format(new Date(now + 24 * 60 * 60 * 1000L));
        String yesterdayKey = dayKeyFormat.format(new Date(now - 24 * 60 * 60 * 1000L));
        String targetKey = dayKeyFormat.format(new Date(displayMillis));

        String dayName;
        if (StringUtils.areEqual(targetKey, todayKey)) {
            dayName = getStringOrDefault("heute", "HEUTE");
        } else if (StringUtils.areEqual(targetKey, tomorrowKey)) {
            dayName = getStringOrDefault("morgen", "MORGEN");
        } else if (StringUtils.areEqual(targetKey, yesterdayKey)) {
            dayName = getStringOrDefault("gestern", "GESTERN");
        } else {
            // Days further away use the full weekday name in the default locale, upper-cased with
            // Locale.ROOT so the casing rules do not depend on the locale.
            dayName = weekdayFormat.format(new Date(displayMillis)).toUpperCase(Locale.ROOT);
        }

        // The header is the day label followed by the day and month in dd.MM. form in parentheses.
        String header = dayName + " (" + dayMonthFormat.format(new Date(displayMillis)) + ")";

        // duplicate check
        if (!StringUtils.areEqual(stickyHeader != null ? stickyHeader.getText() : null, header)) {
            if (stickyHeader != null) stickyHeader.setText(header);
            final long finalDisplayMillis = displayMillis;
            SimpleDateFormat timeFmt = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_EPG", "[Sticky] → '" + header + "'" +
                        " | timeMs=" + timeFmt.format(new Date(manualMillis)) +
                        " endMs=" + (previewHeight != null ? timeFmt.format(new Date(previewHeight)) : "null") +
                        " | effective=" + timeFmt.format(new Date(finalDisplayMillis)));
            }
        }
    }

    public final void scheduleScrollTo(int position) {
        if (deferredUpdate == null) {
            // Created once with this controller; the same instance is reused so that
            // removeCallbacks can cancel the earlier post.
            deferredUpdate = new ScrollJumpRunnable(0, this);
        }
        // Debounce: each call stores the newest position and restarts the 50 ms delay. Calls for
        // 3, 4 and 5 within 50 ms lead to one run with pendingPosition 5.
        this.pendingPosition = position;
        if (deferredUpdate != null) {
            mainHandler.removeCallbacks(deferredUpdate);
            mainHandler.postDelayed(deferredUpdate, 50);
        }
    }

    /* Lazy-Getter für das Theme. */
    public final ThemeManager getGridTheme() { return (ThemeManager) themeLazy.getValue(); }

    /**
     * The first call builds and configures the views; every call replaces the channels and hour
     * offset, drops loaded rows and the detail popup, and starts a new range load.
     */
    public final void setupGrid(int initialHourOffset, List channels) {
        FrameLayout gridContainer = activity.binding.flGridEpgContainer;
        if (!gridInitialized) {
            // Cleared first because inflate attaches the layout straight into this container.
            gridContainer.removeAllViews();
            View view = LayoutInflater.from(activity).inflate(R.layout.layout_epg_grid, (ViewGroup) gridContainer, true);
            programGrid = (VerticalGridView) view.findViewById(R.id.rv_grid_programs);
            headerScroll = (HorizontalScrollView) view.findViewById(R.id.scroll_grid_header);
            programScroll = (HorizontalScrollView) view.findViewById(R.id.scroll_grid_programs);
            timelineHeader = (LinearLayout) view.findViewById(R.id.ll_timeline_header);
            detailText = (TextView) view.findViewById(R.id.tv_grid_detail_single);
            currentTimeLine = view.findViewById(R.id.view_current_time_line);
            currentTimeLine.setVisibility(View.GONE);

            // EPG-Header anzeigen.
            headerScroll.setVisibility(View.VISIBLE);

            // Ensure the container (FrameLayout) doesn't take focus
            gridContainer.setFocusable(false);
            // With FOCUS_AFTER_DESCENDANTS, the container can only take focus when no child wants
            // it.
            gridContainer.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

            // Ensure horizontal scroll view doesn't take focus itself
            programScroll.setFocusable(false);

            // Explicitly enable focus for programGrid
            programGrid.setFocusable(true);
            programGrid.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

            programGrid.setOverScrollMode(View.OVER_SCROLL_NEVER);

            // Align padding and spacing with channel list
            VerticalGridView channelsList = activity.binding.channelsList;
            // Same top and bottom padding and vertical spacing as the channel list, so program
            // rows line up with channel rows.
            programGrid.setPadding(0, channelsList.getPaddingTop(), 0, channelsList.getPaddingBottom());
            programGrid.setClipToPadding(false);
            programGrid.setVerticalSpacing(channelsList.getVerticalSpacing());

            // --- STICKY HEADER ---
            if (stickyHeader == null) {
                TextView tv = new TextView(activity);
                tv.setTextColor(getGridTheme().getCurrentTheme().textColor);
                float textSize = activity.getResources().getDimension(R.dimen.text_body_s);;
                tv.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, textSize);
                tv.setTypeface(Typeface.DEFAULT_BOLD);
                // 17 is Gravity.CENTER; below, -2 is WRAP_CONTENT and 49 is TOP combined with
                // CENTER_HORIZONTAL.
                tv.setGravity(17);
                int padH = (int) activity.getResources().getDimension(R.dimen.spacing_l);;
                int padV = (int) activity.getResources().getDimension(R.dimen.spacing_s);;
                tv.setPadding(padH, padV, padH, padV);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-2, -2, 49);
                lp.topMargin = (int) (4 * getDensity());
                tv.setLayoutParams(lp);
                // A higher elevation draws it above grid children with lower elevation.
                tv.setElevation(21.0f);

                // Reachable by key focus but not in touch mode, and clickable.
                tv.setFocusable(true);
                tv.setFocusableInTouchMode(false);
                tv.setClickable(true);

                tv.setOnFocusChangeListener(new BackgroundFocusListener(tv, this, 1));

                tv.setOnClickListener(new AdapterClickListener(2, this));

                stickyHeader = tv;
                gridContainer.addView((View) tv);
            }

            programGrid.setHasFixedSize(true);
            programGrid.setItemViewCacheSize(30);
            // Without an item animator, row changes show at once with no animation.
            programGrid.setItemAnimator((androidx.recyclerview.widget.RecyclerView.ItemAnimator) null);


            if (activity.binding.rootLayout.isInTouchMode()) {
                /* Touch mode: no window alignment. */
                programGrid.setWindowAlignment(VerticalGridView.WINDOW_ALIGN_NO_EDGE);
                programGrid.setFocusScrollStrategy(BaseGridView.FOCUS_SCROLL_ITEM);
                // -1 turns off percent-based item and window alignment in Leanback.
                programGrid.setItemAlignmentOffsetPercent(-1.0f);
                programGrid.setWindowAlignmentOffsetPercent(-1.0f);
                programGrid.setItemAlignmentOffsetWithPadding(false);
            } else {
                // Outside touch mode the alignment is copied from the channel list, so a focused
                // program row scrolls to the same height as the selected channel.
                programGrid.setWindowAlignment(channelsList.getWindowAlignment());
                programGrid.setWindowAlignmentOffset(channelsList.getWindowAlignmentOffset());
                programGrid.setWindowAlignmentOffsetPercent(channelsList.getWindowAlignmentOffsetPercent());
                programGrid.setItemAlignmentOffset(channelsList.getItemAlignmentOffset());
                programGrid.setItemAlignmentOffsetPercent(channelsList.getItemAlignmentOffsetPercent());
                programGrid.setFocusScrollStrategy(channelsList.getFocusScrollStrategy());
                programGrid.setItemAlignmentOffsetWithPadding(true);
            }

            Handler handler = new Handler(Looper.getMainLooper());
            // Holder and handler are shared with the horizontal scroll listener; the holder's
            // element starts as null.
            kotlin.jvm.internal.Ref.ObjectRef holder = new kotlin.jvm.internal.Ref.ObjectRef();

            programScroll.setOnScrollChangeListener(new HorizontalScrollSync(this, holder, handler));
            gridInitialized = true;
        }

        this.channelRows = channels;
        this.hourOffset = initialHourOffset;
        // Example: an offset of 3 gives 3 × 3,600,000 = 10,800,000 ms.
        this.hourMillis = initialHourOffset * 60 * 60 * 1000L;
        this.rowsByChannel.clear();
        this.loadedRange = IntRange.Companion.getEMPTY();
        this.reloadPending = false;
        if (detailPopup != null) {
            detailPopup.dismiss();
        }
        this.detailPopup = null;
        // Container made fully transparent here; nothing in this method makes it visible again.
        gridContainer.setAlpha(0.0f);
        this.selectedProgram = null;

        // Take the height and margins of the channel list items
        VerticalGridView channelsList = activity.binding.channelsList;
        firstChildHeight = (int) (64 * getDensity());
        firstChildTopMargin = 0;
        firstChildBottomMargin = 0;
        if (channelsList.getChildCount() > 0) {
            View c = channelsList.getChildAt(0);
            // Measured height is used only when it is above 0; margins are copied only when the
            // params carry margins.
            if (c.getHeight() > 0) firstChildHeight = c.getHeight();
            android.view.ViewGroup.LayoutParams lp = c.getLayoutParams();
            android.view.ViewGroup.MarginLayoutParams margins = (lp instanceof android.view.ViewGroup.MarginLayoutParams) ? (android.view.ViewGroup.MarginLayoutParams) lp : null;
            if (margins != null) {
                firstChildTopMargin = margins.topMargin;
                firstChildBottomMargin = margins.bottomMargin;
            }
        }

        long currentTimeMillis = System.currentTimeMillis();
        // Truncates to a whole minute: 12:34:56.789 becomes 12:34:00.000.
        long initialStart = (currentTimeMillis / (60 * 1000L)) * (60 * 1000L);
        long tStart = initialStart - (7 * 24 * 60 * 60 * 1000L);
        this.loadedStart = tStart;
        this.windowStart = tStart;
        long initialEnd = initialStart + (30 * 24 * 60 * 60 * 1000L);
        this.windowEnd = initialEnd;
        this.loadedEnd = initialEnd;
        // Blocks loadMoreIfNeeded until something clears the flag after this initial load.
        this.loading = true;

        // Capture the channel that is visible at the top to restore it
        int visualAnchor = 0;
        // In touch mode, the anchor is the child with the smallest top whose bottom lies below the
        // top padding, which is the first row at least partly visible; in all other cases the
        // selected position is used, falling back to 0.
        if (activity.binding.rootLayout.isInTouchMode()) {
            VerticalGridView grid = activity.binding.channelsList;
            Pair anchor = null;
            int anchorTop = grid.getPaddingTop();

            View matchedChild = null;
            int minTop = Integer.MAX_VALUE;
            int childCount = grid.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = grid.getChildAt(i);
                if (child != null && child.getBottom() > anchorTop) {
                    if (child.getTop() < minTop) {
                        minTop = child.getTop();
                        matchedChild = child;
                    }
                }
            }
            if (matchedChild != null) {
                int pos = grid.getChildAdapterPosition(matchedChild);
                // A negative adapter position means the view has no position, so it is not used as
                // an anchor.
                if (pos >= 0) {
                    anchor = new Pair(pos, matchedChild.getTop() - anchorTop);
                }
            }
            
            if (anchor != null) {
                visualAnchor = ((Number) anchor.getFirst()).intValue();
            } else {
                int currentPos = channelsList.getSelectedPosition();
                if (currentPos >= 0) visualAnchor = currentPos;
            }
        } else {
            int currentPos = channelsList.getSelectedPosition();
            if (currentPos >= 0) visualAnchor = currentPos;
        }

        // One request spans the full initial window for all channels; the callback receives the
        // anchor row, the start time and the views it needs.
        dataLoader.loadRange(this.channelRows, this.windowStart, this.loadedEnd, new OffsetCallback(visualAnchor, currentTimeMillis, this, gridContainer, channelsList));
    }

    public final float getDensity() { return activity.getResources().getDisplayMetrics().density; }

    /* Index des Programms zur Fokuszeit focusTimeMillis. */
    public final int indexAtFocus(List<EpgEntry> programs) {
        // An empty row gives 0, the same as an unmatched row, so callers cannot tell the two
        // apart.
        if (programs.isEmpty()) return 0;

        // Mitternachts-Prüfung mit Cache (Millis-Key)
        boolean isMidnight;
        // The midnight check is computed once for each distinct focus time and reused while that
        // time stays the same.
        if (focusTimeMillis == lastSampledMillis) {
            isMidnight = focusIsMidnight;
        } else {
            calendar.setTimeInMillis(focusTimeMillis);
            isMidnight = (
                    calendar.get(Calendar.HOUR_OF_DAY) == 0 &&
                            calendar.get(Calendar.MINUTE) == 0 &&
                            calendar.get(Calendar.SECOND) == 0 &&
                            calendar.get(Calendar.MILLISECOND) == 0
            );
            lastSampledMillis = focusTimeMillis;
            focusIsMidnight = isMidnight;
        }

        // Bei 00:00 explizit „ab 00:00 Uhr“, nicht das laufende Programm
        if (isMidnight) {
            int firstVisible = -1;
            int position = 0;
            for (EpgEntry p : programs) {
                if ((p.start + hourMillis) >= focusTimeMillis) {
                    firstVisible = position;
                    break;
                }
                position++;
            }
            return firstVisible >= 0 ? firstVisible : 0;
        }

        // Endzeit als „exklusiv“ behandeln
        int idx = -1;
        int position = 0;
        for (EpgEntry snapshot : programs) {
            // Shifted start is inclusive and shifted end exclusive, so a program ending at 20:00
            // does not match a focus of 20:00.
            if (snapshot.start + hourMillis <= focusTimeMillis && focusTimeMillis < snapshot.end + hourMillis) {
                idx = position;
                break;
            }
            position++;
        }
        if (idx != -1) return idx;

        // Fallback: erster Eintrag, der noch nach Fokus beginnt
        int firstStart = -1;
        position = 0;
        for (EpgEntry snapshot : programs) {
            if (snapshot.start + hourMillis > focusTimeMillis) {
                firstStart = position;
                break;
            }
            position++;
        }
        return firstStart != -1 ? firstStart : 0;
    }

    /* Lazy EPG-Loading. */
    public final void loadMoreIfNeeded(long focusMs) {
        // Starts at most one request per call, and the future edge is checked first, so when both
        // edges are near only the future side grows on this call.
        if (loading) {
            return;
        }

        // Grace-Period: keine Erweiterung, solange sie aktiv ist.
        if (System.currentTimeMillis() < graceUntil) {
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_EPG", "[GridJump] checkAndLoadMoreData unterdrückt (Grace-Period aktiv)");
            }
            return;
        }

        /* Zukunft: Schwelle 12h, Block 48h, Plan bis 30 Tage ab jetzt. */
        long futureThreshold = 12 * 60 * 60 * 1000L; // 12h
        // Triggers when the focus is within 12 hours of loadedEnd; the planned end is moved
        // forward to thirty days from now when that is later.
        if (focusMs + futureThreshold > this.loadedEnd) {
            long plannedEnd = System.currentTimeMillis() + (30 * 24 * 60 * 60 * 1000L); // 30d forward

            if (this.windowEnd < plannedEnd) {
                this.windowEnd = plannedEnd;
            }

            long chunk = 2 * 24 * 60 * 60 * 1000L; // 48h
            long targetEnd = this.loadedEnd + chunk;
            // Example: loadedEnd ten days ahead requests from ten to twelve days ahead; near the
            // plan the chunk is cut at windowEnd, and no request starts once loadedEnd reaches it.
            long nextFutureEnd = Math.min(targetEnd, this.windowEnd); // do not go beyond plan

            if (this.loadedEnd < nextFutureEnd) {
                this.loading = true;
                List channels = this.channelRows;
                long nextFutureStart = this.loadedEnd;
                RangeLoadCallback rangeCallback = new RangeLoadCallback(this, nextFutureEnd, 0);
                this.dataLoader.loadRange(channels, nextFutureStart, nextFutureEnd, rangeCallback);
            }
            // Returns even when no request was made, so the past side is not checked on this call.
            return;
        }

        /* Vergangenheit: Schwelle 12h, Block 48h, Plan bis 7 Tage zurück. */
        long pastThreshold = 12 * 60 * 60 * 1000L; // 12h
        // Triggers when the focus is less than 12 hours after windowStart; loadedStart is pulled
        // back to seven days before now when it is later than that.
        if (focusMs - pastThreshold < this.windowStart) {
            long plannedStart = System.currentTimeMillis() - (7 * 24 * 60 * 60 * 1000L); // 7d back

            if (this.loadedStart > plannedStart) {
                this.loadedStart = plannedStart;
            }

            long chunk = 2 * 24 * 60 * 60 * 1000L; // 48h
            long targetStart = this.windowStart - chunk;
            // Example: windowStart three days ago requests from five days ago up to windowStart,
            // unless the planned limit is closer.
            long nextPastStart = Math.max(targetStart, this.loadedStart); // do not go beyond plan

            if (nextPastStart < this.windowStart) {
                this.loading = true;
                long nextPastEnd = this.windowStart;
                List channels = this.channelRows;
                // The callback receives the new start edge; the last argument is 1 here and 0 in
                // the future branch.
                RangeLoadCallback rangeCallback = new RangeLoadCallback(this, nextPastStart, 1);
                this.dataLoader.loadRange(channels, nextPastStart, nextPastEnd, rangeCallback);
            }
            return;
        }
    }
}
