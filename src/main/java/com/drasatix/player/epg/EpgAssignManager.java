package com.drasatix.player.epg;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drasatix.player.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import unnamed.Channel;
import unnamed.ClosureFunction;
import unnamed.CommonUtils;
import unnamed.DialogFactory;
import unnamed.DialogUtils;
import unnamed.DispatchTask;
import unnamed.EpgAssignAdapter;
import unnamed.EpgAssignTaskKt;
import unnamed.EpgEntry;
import unnamed.FocusRequester;
import unnamed.IoDispatcher;
import unnamed.ServiceContainer;
import unnamed.SupportLogger;
import unnamed.TextAndLayoutHelper;
import unnamed.ThemeManager;
import unnamed.ThunkSupplier;

/**
 * Manual EPG assignment of one channel: a dialog lists the EPG channels (XMLTV ids) found in the
 * stored programme data, one row per id and EPG source, next to an A-Z column that jumps the list.
 * Choosing a row stores that id as the channel's customEpgId (assignEpg); "EPG löschen", shown
 * while the channel has a custom id, clears it so auto-matching applies again (epgAssignTask).
 * onAssigned runs after either change, once the dialog is closed.
 */
public final class EpgAssignManager {
    /** Display names of the XMLTV ids, as the EPG import saves them. */
    private static final String NAMES_PREFS = "epg_channel_names";

    private EpgAssignManager() {
    }

    public static void showAssignDialog(ServiceContainer container, Channel channel, ThunkSupplier onAssigned) {
        Context context = container.context;
        ThemeManager themeManager = ThemeManager.themeLock.getInstance(context);
        // One assignment per dialog: a former dialog that failed must not block this one.
        container.initialized = false;
        Dialog dialog = TextAndLayoutHelper.createDialog(context, 1);
        LinearLayout root = TextAndLayoutHelper.createLayout(context, 1, 0);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.padding_l);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundResource(R.drawable.rounded_overlay_bg);

        TextView tvChannelName = new TextView(context);
        String name = channel.customName != null ? channel.customName : channel.name;
        tvChannelName.setText(context.getString(R.string.epg_dieses_senders_anpassen) + ": " + name);
        TextAndLayoutHelper.styleTextSize(tvChannelName, themeManager.getCurrentTheme().accentColor, R.dimen.text_title_s, 0);
        tvChannelName.setTypeface(Typeface.DEFAULT_BOLD);
        root.addView(tvChannelName);

        // Only a channel with its own assignment has something to clear.
        TextView btnRemove = DialogFactory.createActionButton(DialogFactory.create(context), themeManager,
                context.getString(R.string.epg_l_schen), true, () -> {
                    if (!container.initialized) {
                        container.initialized = true;
                        CommonUtils.startCoroutineWithDefaults(container.executor, IoDispatcher.instance,
                                (scope, continuation) -> EpgAssignTaskKt.epgAssignTask(container, channel, null, dialog, onAssigned, continuation), 2);
                    }
                    return kotlin.Unit.INSTANCE;
                });
        btnRemove.setVisibility(channel.customEpgId != null ? View.VISIBLE : View.GONE);
        root.addView(btnRemove);

        TextView tvEmpty = new TextView(context);
        tvEmpty.setText(R.string.preload_loading_epg);
        tvEmpty.setTextColor(themeManager.getCurrentTheme().textColor);
        tvEmpty.setPadding(0, padding, 0, padding);
        root.addView(tvEmpty);

        LinearLayout lists = TextAndLayoutHelper.createLayout(context, 0, 0);
        int listHeight = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.6);
        lists.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, listHeight));
        RecyclerView rvList = new RecyclerView(context);
        rvList.setLayoutManager(new ListLayoutManager(context));
        rvList.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
        RecyclerView rvAlphabet = new RecyclerView(context);
        rvAlphabet.setLayoutManager(new LetterLayoutManager(context));
        rvAlphabet.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        lists.addView(rvList);
        lists.addView(rvAlphabet);
        root.addView(lists);

        dialog.setContentView(root);
        DialogFactory.setDialogSize(dialog, 0.5, 700);
        DialogUtils.showDialog(dialog);

        String selectedId = channel.customEpgId != null ? channel.customEpgId : channel.epgId;
        CommonUtils.startCoroutineWithDefaults(container.executor, IoDispatcher.instance, (scope, continuation) -> {
            List items = loadEpgChannels(container);
            container.handler.post(() -> {
                if (!dialog.isShowing()) {
                    return;
                }
                if (items.isEmpty()) {
                    tvEmpty.setText(R.string.keine_epg_daten);
                    return;
                }
                tvEmpty.setVisibility(View.GONE);
                // Up from the first row reaches "EPG löschen" (when shown), right goes to the letters;
                // a row's click runs assignEpg through ClosureFunction kind 1.
                EpgAssignAdapter adapter = new EpgAssignAdapter(container, items, selectedId, new DispatchTask(2, btnRemove),
                        new FocusRequester(1, rvAlphabet), new ClosureFunction(container, channel, dialog, onAssigned, 1));
                rvList.setAdapter(adapter);
                rvAlphabet.setAdapter(new LetterAdapter(items, rvList, themeManager));
                int selected = -1;
                for (int i = 0; i < items.size(); i++) {
                    if (((EpgEntry) items.get(i)).channelEpgId.equals(selectedId)) {
                        selected = i;
                        break;
                    }
                }
                focusRow(rvList, selected < 0 ? 0 : selected);
            });
            return kotlin.Unit.INSTANCE;
        }, 2);
    }

    /**
     * The EPG channels of the stored programme data, one entry per XMLTV id and source (title =
     * the saved display name, or null), sorted by the text the row shows. Kept in
     * container.cachedItems until an EPG update or a playlist removal clears it.
     */
    private static List loadEpgChannels(ServiceContainer container) {
        List cached = container.cachedItems;
        if (cached != null) {
            return cached;
        }
        SharedPreferences names = container.context.getSharedPreferences(NAMES_PREFS, Context.MODE_PRIVATE);
        ArrayList<EpgEntry> items = new ArrayList<>();
        try (Cursor cursor = container.database.query("SELECT channelEpgId, sourcePlaylistId FROM epg_entries"
                + " WHERE channelEpgId IS NOT NULL AND channelEpgId != '' GROUP BY channelEpgId, sourcePlaylistId", null)) {
            while (cursor.moveToNext()) {
                String id = cursor.getString(0);
                items.add(new EpgEntry(0L, cursor.getLong(1), id, 0L, 0L, names.getString(id, null), null));
            }
        }
        Collections.sort(items, (a, b) -> String.CASE_INSENSITIVE_ORDER.compare(rowText(a), rowText(b)));
        if (SupportLogger.isActive()) {
            SupportLogger.log('D', "DASH_DEBUG_EPG", "[EPG-ASSIGN] " + items.size() + " EPG-Kanäle geladen");
        }
        container.cachedItems = items;
        return items;
    }

    private static String rowText(EpgEntry entry) {
        return entry.title != null ? entry.title : entry.channelEpgId;
    }

    /** '#' for rows that start with anything but a letter A-Z. */
    private static char letterOf(EpgEntry entry) {
        String text = rowText(entry);
        char c = text.isEmpty() ? '#' : text.toUpperCase(Locale.ROOT).charAt(0);
        return c >= 'A' && c <= 'Z' ? c : '#';
    }

    private static void focusRow(RecyclerView list, int position) {
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        list.post(() -> {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            if (holder != null) {
                holder.itemView.requestFocus();
            } else {
                list.requestFocus();
            }
        });
    }

    /** The letters that start at least one row; choosing one moves the list to its first row. */
    private static final class LetterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final ArrayList<Character> letters = new ArrayList<>();
        private final ArrayList<Integer> firstRows = new ArrayList<>();
        private final RecyclerView list;
        private final ThemeManager themeManager;

        LetterAdapter(List items, RecyclerView list, ThemeManager themeManager) {
            this.list = list;
            this.themeManager = themeManager;
            for (int i = 0; i < items.size(); i++) {
                char letter = letterOf((EpgEntry) items.get(i));
                if (!letters.contains(letter)) {
                    letters.add(letter);
                    firstRows.add(i);
                }
            }
        }

        @Override
        public int getItemCount() {
            return letters.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            int padding = parent.getContext().getResources().getDimensionPixelSize(R.dimen.padding_sm);
            view.setPadding(padding * 2, padding, padding * 2, padding);
            view.setTextColor(themeManager.getCurrentTheme().textColor);
            view.setFocusable(true);
            view.setFocusableInTouchMode(false);
            view.setBackground(themeManager.getOverlaySelector(parent.getContext()));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(String.valueOf(letters.get(position)));
            int row = firstRows.get(position);
            holder.itemView.setOnClickListener(v -> focusRow(list, row));
            // Left goes back to the list at the row it shows.
            holder.itemView.setOnKeyListener((v, keyCode, event) -> {
                if (event.getAction() == 0 && keyCode == 21) {
                    new FocusRequester(1, list).invoke();
                    return true;
                }
                return false;
            });
        }
    }

    /** Layout manager of the EPG list. */
    static final class ListLayoutManager extends LinearLayoutManager {


        ListLayoutManager(Context context) {
            super(context);
        }

        @Override
        public final void calculateExtraLayoutSpace(RecyclerView.State state, int[] extraLayoutSpace) {
            // Lays out 1500 px beyond each edge, so rows just off screen already exist when focus
            // moves onto them.
            extraLayoutSpace[0] = 1500;
            extraLayoutSpace[1] = 1500;
        }

        @Override
        public final View onFocusSearchFailed(View focused, int direction, RecyclerView.Recycler recycler, RecyclerView.State state) {
            // Returning the current view keeps D-pad focus inside the list at its ends instead of
            // letting it leave the dialog.
            return focused;
        }
    }

    /** Layout manager of the letters column. */
    static final class LetterLayoutManager extends LinearLayoutManager {


        LetterLayoutManager(Context context) {
            super(context);
        }

        @Override
        public final void calculateExtraLayoutSpace(RecyclerView.State state, int[] extraLayoutSpace) {
            // Keeps 1500 px of extra rows laid out on both sides, so focus can move to rows that are
            // not yet visible.
            extraLayoutSpace[0] = 1500;
            extraLayoutSpace[1] = 1500;
        }

        @Override
        public final View onFocusSearchFailed(View focused, int direction, RecyclerView.Recycler recycler, RecyclerView.State state) {
            // When no next row is found, focus stays on the current view rather than escaping the
            // list.
            return focused;
        }
    }
}
