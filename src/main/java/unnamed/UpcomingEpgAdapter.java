/*
 * RecyclerView adapter for an upcoming-programme list that mixes String section headers with
 * EpgEntry rows. Text colours and size come from AppSettings in the constructor and in
 * updateItems. The theme accent is read lazily by loadColors, which runs once until colorsLoaded
 * is reset. Row binding reads a saved position and duration from the "series_tracking" preferences
 * opened on attach. A placeholder entry shows a progress bar, and a scheduled entry shows an HH:mm
 * start time. applyItemStyle then picks colours and the background. Focus is tracked in
 * focusedPosition through setFocusedPosition and clearFocus, and findNowPlayingIndex and
 * findDefaultFocusPosition choose positions to focus.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasatix.player.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import kotlinx.coroutines.Job;

public final class UpcomingEpgAdapter extends RecyclerView.Adapter {

    public final CaptureDecisionCallback resourceProvider;
    public RecyclerView recyclerView;
    public final ChannelSelectHandler clickCallback;
    public final ChannelSelectHandler focusCallback;
    /**
     * Elements are String headers or EpgEntry rows; an element of any other type gets view type 1
     * but binds nothing.
     */
    public List items;
    /**
     * EpgEntry start and end are millisecond offsets from this base, both for the displayed time
     * and for the past and now-playing checks.
     */
    public long baseTimeMillis;
    public final AppSettings settings;
    /**
     * Null until the adapter is attached; while null, rows bind with position and duration 0.
     */
    public SharedPreferences prefs;
    /**
     * -1 means no row is tracked as focused.
     */
    public int focusedPosition;

    public int defaultTextColor;

    public int titleTextColor;

    public float textSize;
    /**
     * Pending list diff started by updateItems; the next call to updateItems cancels it.
     */
    public Job loadJob;
    /**
     * Theme accent used for headers, times and resumable titles; it stays -1 (opaque white) until
     * loadColors succeeds.
     */
    public int accentColor;
    public ColorStateList progressTint;
    public boolean colorsLoaded;
    /**
     * 24-hour hours:minutes in the default locale, so an evening start shows as something like
     * 21:05.
     */
    public final SimpleDateFormat timeFormat;

    public UpcomingEpgAdapter(List items, long baseTimeMillis, AppSettings settings, ChannelSelectHandler clickCallback, CaptureDecisionCallback resourceProvider, ChannelSelectHandler focusCallback) {
        this.items = items;
        this.baseTimeMillis = baseTimeMillis;
        this.settings = settings;
        this.clickCallback = clickCallback;
        this.resourceProvider = resourceProvider;
        this.focusCallback = focusCallback;
        this.focusedPosition = -1;
        this.timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        this.defaultTextColor = -1;
        this.titleTextColor = -1;
        this.textSize = 14.0f;
        this.accentColor = -1;

        // getString can still return null if null was stored, so the default is applied again
        // before the value goes through hexColorOrDefault and parseColor.
        String colorTime = settings.prefs.getString(settings.keyColorEpgTime, "#B0BEC5");
        if (colorTime == null) colorTime = "#B0BEC5";
        defaultTextColor = Color.parseColor(AppSettings.hexColorOrDefault(colorTime, "#B0BEC5"));

        String colorTitle = settings.prefs.getString(settings.keyColorEpg, "#FFFFFF");
        if (colorTitle == null) colorTitle = "#FFFFFF";
        titleTextColor = Color.parseColor(AppSettings.hexColorOrDefault(colorTitle, "#FFFFFF"));

        String colorBar = settings.prefs.getString(settings.keyColorProgressBar, "#7EB0C0");
        if (colorBar == null) colorBar = "#7EB0C0";
        progressTint = ColorStateList.valueOf(Color.parseColor(AppSettings.hexColorOrDefault(colorBar, "#7EB0C0")));

        this.textSize = settings.getEpgTextSize();
        this.colorsLoaded = false;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // View type 0 is a header (String element); every other element gets type 1.
        return items.get(position) instanceof String ? 0 : 1;
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        this.prefs = recyclerView.getContext().getSharedPreferences("series_tracking", Context.MODE_PRIVATE);
        // With no item animator, the notifyItemChanged calls from the focus methods redraw rows in
        // place without animation.
        recyclerView.setItemAnimator(null);
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_upcoming_epg, parent, false);

        // Both view types inflate the same layout; only the holder class differs.
        if (viewType == 0) return new HeaderViewHolder(view);
        return new EpgViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);

        if (holder instanceof HeaderViewHolder && item instanceof String) {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;

            // The spacer gets empty text at the current text size, so the gap above a header
            // scales with the EPG text size.
            headerHolder.spacerView.setVisibility(View.VISIBLE);
            headerHolder.spacerView.setText("");
            headerHolder.spacerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

            Context ctx = holder.itemView.getContext();
            loadColors(ctx);

            headerHolder.titleView.setVisibility(View.VISIBLE);
            // A header "Today" is shown as "── Today ──".
            headerHolder.titleView.setText("── " + item + " ──");
            headerHolder.titleView.setTextColor(accentColor);
            headerHolder.titleView.setTypeface(null, Typeface.BOLD);
            headerHolder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            headerHolder.titleView.setGravity(Gravity.CENTER);

            int padTop = ctx.getResources().getDimensionPixelSize(R.dimen.spacing_s);
            int padExtraTop = ctx.getResources().getDimensionPixelSize(R.dimen.spacing_xs);
            // Top padding is spacing_s plus spacing_xs, and bottom padding is spacing_s, which
            // leaves extra space above each section.
            holder.itemView.setPadding(holder.itemView.getPaddingLeft(), padTop + padExtraTop, holder.itemView.getPaddingRight(), padTop);

            headerHolder.dividerView.setVisibility(View.GONE);
            // Headers are neither focusable nor clickable, so key navigation passes over them.
            headerHolder.itemView.setFocusable(false);
            headerHolder.itemView.setClickable(false);
            headerHolder.itemView.setBackgroundColor(Color.TRANSPARENT);

        } else if (holder instanceof EpgViewHolder && item instanceof EpgEntry) {
            Context context = holder.itemView.getContext();
            int pvSmall = context.getResources().getDimensionPixelSize(R.dimen.spacing_xs);
            int pvNormal = context.getResources().getDimensionPixelSize(R.dimen.spacing_s);
            // Padding is set on every bind so that a recycled row never keeps padding from its
            // previous use.
            holder.itemView.setPadding(pvNormal, pvSmall, pvNormal, pvSmall);

            EpgViewHolder epgHolder = (EpgViewHolder) holder;
            epgHolder.titleView.setGravity(Gravity.START);

            EpgEntry entry = (EpgEntry) item;
            // An entry with start and end both 0 has no schedule; it shows resume progress instead
            // of a start time.
            boolean isPlaceholder = (entry.start == 0 && entry.end == 0);

            long positionSec = 0L;
            long durationSec = 0L;
            String seriesKey = entry.channelEpgId;
            // Values stored as int are read once and rewritten as long
            try {
                SharedPreferences sp = this.prefs;
                if (sp != null) {
                    positionSec = sp.getLong(seriesKey + "_pos", 0L);
                }
            } catch (ClassCastException e) {
                SharedPreferences sp = this.prefs;
                positionSec = sp != null ? sp.getInt(seriesKey + "_pos", 0) : 0L;
                if (this.prefs != null) {
                    SharedPreferences.Editor editor = this.prefs.edit();
                    if (editor != null) {
                        editor.putLong(seriesKey + "_pos", positionSec).apply();
                    }
                }
            }
            // The duration key is migrated from int to long in the same way as the position key.
            try {
                SharedPreferences sp = this.prefs;
                if (sp != null) {
                    durationSec = sp.getLong(seriesKey + "_dur", 0L);
                }
            } catch (ClassCastException e) {
                SharedPreferences sp = this.prefs;
                durationSec = sp != null ? sp.getInt(seriesKey + "_dur", 0) : 0L;
                if (this.prefs != null) {
                    SharedPreferences.Editor editor = this.prefs.edit();
                    if (editor != null) {
                        editor.putLong(seriesKey + "_dur", durationSec).apply();
                    }
                }
            }

            loadColors(holder.itemView.getContext());
            ProgressBar progressBar = epgHolder.progressBar;
            TextView timeView = epgHolder.timeView;

            if (isPlaceholder) {
                timeView.setVisibility(View.GONE);

                // The bar needs both values positive, because a zero duration would make the ratio
                // meaningless.
                if (positionSec > 0 && durationSec > 0) {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgressTintList(progressTint);
                    // For example, position 1200 with duration 3000 gives 40; position 3600 with
                    // duration 3000 gives 120, which the clamp cuts to 100.
                    int percentage = (int) (((float) positionSec / durationSec) * 100);
                    progressBar.setProgress(MathUtils2.clamp(percentage, 0, 100));
                } else {
                    progressBar.setVisibility(View.GONE);
                }
            } else {
                timeView.setVisibility(View.VISIBLE);
                long startTime = entry.start;
                // The start offset is added to the base, so an entry with start 3,600,000 shows a
                // time one hour after baseTimeMillis.
                String timeText = this.timeFormat.format(new Date(this.baseTimeMillis + startTime));
                timeView.setText(timeText);
                timeView.setTextColor(accentColor);

                progressBar.setVisibility(View.GONE);
            }

            TextView titleView = epgHolder.titleView;
            titleView.setText(entry.title);

            timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.textSize);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.textSize);

            // A row is past when its end offset is at or before now's offset; any entry with start
            // 0 is never past, and that includes placeholders.
            boolean isPast = entry.end <= System.currentTimeMillis() - this.baseTimeMillis && entry.start != 0L;
            // The focused look applies either when this is the tracked row or when the view itself
            // holds focus.
            boolean isCurrentFocus = position == this.focusedPosition || holder.itemView.hasFocus();

            applyItemStyle(isPlaceholder, positionSec, holder, this, isPast, isCurrentFocus);

            holder.itemView.setFocusable(true);

            holder.itemView.setOnKeyListener(new KeyNavigationListener(holder, this, 4));

            titleView.setSingleLine(true);
            titleView.setHorizontallyScrolling(true);
            titleView.setMarqueeRepeatLimit(-1);

            // Any marquee start still pending from this holder's previous bind is removed, so a
            // recycled view does not act on an old post.
            Runnable runnable = epgHolder.pendingHide;
            if (runnable != null) {
                holder.itemView.removeCallbacks(runnable);
            }
            // The title is first shown ellipsized and unselected. A MarqueeStarter is posted after
            // 1000 ms, and its handle is kept in pendingHide so that the next bind can cancel it.
            if (isCurrentFocus) {
                titleView.setEllipsize(TextUtils.TruncateAt.END);
                titleView.setSelected(false);
                MarqueeStarter marqueeStarter = new MarqueeStarter(holder, 0);
                epgHolder.pendingHide = marqueeStarter;
                holder.itemView.postDelayed(marqueeStarter, 1000L);
            } else {
                titleView.setSelected(false);
                titleView.setEllipsize(TextUtils.TruncateAt.END);
            }

            holder.itemView.setOnClickListener(new SaveListener(holder, this, entry, 13));
            holder.itemView.setOnLongClickListener(new LongClickListener(this, entry, 3));
            // The focus listener receives the placeholder, position and past values computed in
            // this bind.
            holder.itemView.setOnFocusChangeListener(new MarqueeFocusListener(holder, this, entry, isPlaceholder, positionSec, isPast));
        }
    }

    /**
     * Colour priority: a placeholder with a saved position above 0 gets an accent, bold title;
     * otherwise a past row is greyed out; otherwise the settings colours apply. Focus then sets
     * the overlay background and the primary title colour on top. The progress branch checks only
     * the position, so position 30 with duration 0 still gets a bold accent title even though the
     * bar is hidden.
     */
    public static final void applyItemStyle(boolean isPlaceholder, long position, RecyclerView.ViewHolder holder, UpcomingEpgAdapter adapter, boolean isPast, boolean isCurrentFocus) {
        boolean showProgress = isPlaceholder && position > 0;
        Context context = holder.itemView.getContext();
        // The accent must be loaded before it is read in the first branch.
        adapter.loadColors(context);

        if (showProgress && !isCurrentFocus) {
            EpgViewHolder epgHolder = (EpgViewHolder) holder;
            epgHolder.titleView.setTextColor(adapter.accentColor);
            epgHolder.titleView.setTypeface(null, Typeface.BOLD);
        } else if (isPast && !isCurrentFocus) {
            EpgViewHolder epgHolder = (EpgViewHolder) holder;
            epgHolder.timeView.setTextColor(context.getColor(R.color.text_disabled));
            epgHolder.titleView.setTextColor(context.getColor(R.color.text_disabled));
            epgHolder.titleView.setTypeface(null, Typeface.NORMAL);
        } else {
            EpgViewHolder epgHolder = (EpgViewHolder) holder;
            epgHolder.timeView.setTextColor(adapter.defaultTextColor);
            epgHolder.titleView.setTextColor(adapter.titleTextColor);
            epgHolder.titleView.setTypeface(null, Typeface.NORMAL);
        }

        if (isCurrentFocus) {
            holder.itemView.setBackground(ThemeManager.themeLock.getInstance(context).getOverlayBackground(context));
            EpgViewHolder epgHolder = (EpgViewHolder) holder;
            epgHolder.titleView.setTextColor(context.getColor(R.color.text_primary));
        } else {
            // Clearing the background resource removes any overlay drawable left from an earlier
            // focused bind of this view.
            holder.itemView.setBackgroundResource(0);
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Reloads the colours and text size from settings before swapping lists. colorsLoaded is reset
     * so the theme accent is read again on the next bind.
     */
    public final void updateItems(List newItems, ThunkSupplier onComplete) {
        String colorTime = settings.prefs.getString(settings.keyColorEpgTime, "#B0BEC5");
        if (colorTime == null) colorTime = "#B0BEC5";
        defaultTextColor = Color.parseColor(AppSettings.hexColorOrDefault(colorTime, "#B0BEC5"));

        String colorTitle = settings.prefs.getString(settings.keyColorEpg, "#FFFFFF");
        if (colorTitle == null) colorTitle = "#FFFFFF";
        titleTextColor = Color.parseColor(AppSettings.hexColorOrDefault(colorTitle, "#FFFFFF"));

        String colorBar = settings.prefs.getString(settings.keyColorProgressBar, "#7EB0C0");
        if (colorBar == null) colorBar = "#7EB0C0";
        progressTint = ColorStateList.valueOf(Color.parseColor(AppSettings.hexColorOrDefault(colorBar, "#7EB0C0")));

        this.textSize = settings.getEpgTextSize();
        this.colorsLoaded = false;

        List oldList = this.items;
        Job job = this.loadJob;
        if (job != null) {
            // A diff still in flight is cancelled, so it cannot run after this newer list has
            // arrived.
            job.cancel(null);
        }
        // When both lists are non-empty, the diff coroutine receives the old list, the new list,
        // the adapter and the callback, and this method returns without replacing items itself.
        if (!oldList.isEmpty() && !newItems.isEmpty()) {
            this.loadJob = CommonUtils.startCoroutineWithDefaults(
                    MathUtils2.createScope(AppDefaults.defaultScheme),
                    null,
                    new DiffListUpdateCoroutine(oldList, newItems, this, onComplete),
                    3
            );
            return;
        }

        // When either list is empty, the list is replaced at once and onComplete runs
        // synchronously.
        this.items = newItems;
        this.notifyDataSetChanged();
        if (onComplete != null) {
            onComplete.invoke();
        }
    }

    /**
     * Only the previously focused row is rebound, so it loses its focused style.
     */
    public final void clearFocus() {
        int oldPos = focusedPosition;
        focusedPosition = -1;
        if (oldPos != -1) {
            notifyItemChanged(oldPos);
        }
    }

    /**
     * -1 is ignored here, so clearFocus is the only way to clear focus. The old and new rows are
     * both rebound so their styles swap.
     */
    public final void setFocusedPosition(int position) {
        int oldPos = focusedPosition;
        if (oldPos == position) return;
        if (position == -1) return;

        focusedPosition = position;
        if (oldPos != -1) notifyItemChanged(oldPos);
        notifyItemChanged(position);
    }

    /**
     * Picks the first EpgEntry whose id is not -1, then the first EpgEntry of any id, then 0. That
     * last case covers a list that is empty or holds only headers. For example, [header, entry id
     * -1, entry id 5] gives 2.
     */
    public final int findDefaultFocusPosition() {
        int firstRealIdx = -1;
        int index = 0;
        for (Object obj : items) {
            if (obj instanceof EpgEntry) {
                if (((EpgEntry) obj).id != -1L) {
                    firstRealIdx = index;
                    break;
                }
            }
            index++;
        }

        if (firstRealIdx >= 0) return firstRealIdx;

        int firstEntryIdx = -1;
        int entryIndex = 0;
        for (Object obj : items) {
            if (obj instanceof EpgEntry) {
                firstEntryIdx = entryIndex;
                break;
            }
            entryIndex++;
        }

        return firstEntryIdx >= 0 ? firstEntryIdx : 0;
    }

    /**
     * Runs at most once until colorsLoaded is reset. If the theme lookup throws, the flag stays
     * false and the next call tries again. A tint already taken from settings is kept.
     */
    public final void loadColors(Context ctx) {
        if (colorsLoaded) return;
        try {
            ThemeManager themeManager = ThemeManager.themeLock.getInstance(ctx);
            accentColor = themeManager.getCurrentTheme().accentColor;
            if (progressTint == null) {
                progressTint = ColorStateList.valueOf(themeManager.getCurrentTheme().progressColor);
            }
            colorsLoaded = true;
        } catch (Throwable ignored) {
        }
    }

    /**
     * Returns the entry whose start and end range contains now's offset. Failing that, it returns
     * the entry that ended most recently within 10 minutes. Next comes the first entry starting
     * after now, then the first entry, then 0. For example, with offset 1,000,000, an entry ending
     * at 700,000 (300,000 ago) wins over a later entry starting at 1,200,000.
     */
    public final int findNowPlayingIndex() {
        long nowMs = System.currentTimeMillis();
        long nowOffset = nowMs - this.baseTimeMillis;
        int index = 0;
        int bestPastIdx = -1;
        long bestPastDelta = Long.MAX_VALUE;
        int fallbackIdx = -1;
        int listSize = this.items.size();

        while (index < listSize) {
            Object item = this.items.get(index);
            if (item instanceof EpgEntry) {
                if (fallbackIdx == -1) fallbackIdx = index;
                EpgEntry entry = (EpgEntry) item;
                if (nowOffset >= entry.start && nowOffset < entry.end) return index;
                // Remember the most recently ended entry within the last 10 minutes
                if (entry.end > 0 && nowOffset >= entry.end) {
                    long delta = nowOffset - entry.end;
                    if (delta < 600000L && delta < bestPastDelta) {
                        bestPastIdx = index;
                        bestPastDelta = delta;
                    }
                }
                // The scan stops at the first future entry, which relies on entries being ordered
                // by start time.
                if (entry.start > nowOffset) break;
            }
            index++;
        }
        // Running off the end leaves no future entry to fall back on.
        if (index >= listSize) index = -1;

        return bestPastIdx != -1 ? bestPastIdx : (index != -1 ? index : (fallbackIdx >= 0 ? fallbackIdx : 0));
    }
}
