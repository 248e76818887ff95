/*
 * Files a channel list under first letters and shows or hides a sidebar grid for jumping within
 * it. buildSectionIndex stores the channels and rebuilds sectionIndex, and onSearchChanged sets
 * sidebarEnabled. show does nothing unless channels is non-empty and sidebarEnabled is true. The
 * adapter and key listener both receive this instance and share its fields. retryRequestFocus
 * moves focus onto a channel row that may not be laid out yet.
 */
package unnamed;

import android.view.View;

import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.ranges.CharRange;

/**
 * Manages an A–Z alphabet sidebar for jumping within a vertical channel list.
 *
 * The sidebar is a narrow VerticalGridView with the keys '#' and A–Z; each key
 * maps to the position of the first channel whose name starts with that letter.
 *
 * The sidebar is only available for lists of at least 15 channels.
 */
public final class AlphabetSidebar {
	public static final ArrayList ALPHABET_INDEX_KEYS = new ArrayList(CollectionUtils3.plus(Collections.singletonList('#'), CollectionUtils3.toList(new CharRange('A', 'Z'))));
	public final VerticalGridView sidebarView;
	public final VerticalGridView channelView;
	public List channels = CollectionsKt.emptyList();
	/**
	 * Maps each key character to the position of the first channel filed under it. Keys with no
	 * channel have no entry, and each rebuild replaces the whole map.
	 */
	public Object sectionIndex = MapsKt.emptyMap();
	public final EpgGridAdapter adapter;
	public boolean sidebarEnabled;
	/**
	 * Starts null, so the first onSearchChanged call never counts as a repeat.
	 */
	public String lastQuery;
	public long lastShownAt;
	public long lastTouchTime;

	public AlphabetSidebar(VerticalGridView sidebarView, VerticalGridView channelView) {
		this.sidebarView = sidebarView;
		this.channelView = channelView;
		this.adapter = new EpgGridAdapter(0, this);
		this.sidebarView.setAdapter(this.adapter);
		this.sidebarView.setVisibility(View.GONE);
		this.sidebarView.setOnKeyListener(new FocusKeyListener(0, this));
	}

	/**
	 * A null holder means the row is not laid out yet. Retries come 30 ms apart while retry is
	 * below 5, so a call starting at 0 makes six attempts over about 150 ms before the whole
	 * channel list is focused instead.
	 */
	public static final void retryRequestFocus(int pos, int retry, AlphabetSidebar sidebar) {
		RecyclerView.ViewHolder holder = sidebar.channelView.findViewHolderForAdapterPosition(pos);
		View itemView = holder != null ? holder.itemView : null;
		if (itemView != null) {
			holder.itemView.requestFocus();
			if (SupportLogger.isActive()) {
				SupportLogger.log('D', "DASH_DEBUG_ALPHABET",
						"[Alphabet] requestFocus auf pos=" + pos + " erfolgreich (attempt=" + retry + ")");
			}
			return;
		}
		VerticalGridView rv = sidebar.channelView;
		if (retry < 5) {
			rv.postDelayed(() -> retryRequestFocus(pos, retry + 1, sidebar), 30L);
		} else {
			rv.requestFocus();
			if (SupportLogger.isActive()) {
				SupportLogger.log('W', "DASH_DEBUG_ALPHABET", "[Alphabet] requestFocus auf pos=" + pos + " fehlgeschlagen nach 5 retries — Fallback rvChannels");
			}
		}
	}

	public final void hide() {
		if (this.sidebarView.getVisibility() != View.GONE) {
			this.sidebarView.setVisibility(View.GONE);
			if (SupportLogger.isActive()) {
				SupportLogger.log('D', "DASH_DEBUG_ALPHABET", "[hide] Sidebar ausgeblendet");
			}
		}
	}

	/**
	 * The name is customName unless it is null or blank, otherwise name, and it is trimmed. Its
	 * upper-cased first character is the key when in A–Z, otherwise '#', and names that trim to
	 * empty are skipped. Only the first position per key is kept: "  zdf", "ARD", "3sat", "Arte"
	 * give Z→0, A→1, #→2.
	 */
	public final void buildSectionIndex(List channels) {
		this.channels = channels;
		HashMap<Character, Integer> index = new HashMap<>(27);
		int i = 0;
		Iterator<?> it = channels.iterator();
		while (it.hasNext()) {
			Object obj = it.next();
			int i2 = i + 1;
			if (i < 0) {
				CollectionsKt.throwIndexOverflow();
				throw null;
			}
			ChannelItem channel = (ChannelItem) obj;
			String trimmed = StringUtils2.trim(channel.channel.customName != null
					? (!StringUtils2.isBlank(channel.channel.customName) ? channel.channel.customName : channel.channel.name)
					: channel.channel.name).toString();
			Character ch = trimmed.length() != 0 ? Character.valueOf(trimmed.charAt(0)) : null;
			if (ch != null) {
				char chUpperCase = Character.toUpperCase(ch.charValue());
				// '[' follows 'Z'; anything outside A–Z is grouped under '#'
				if ('A' <= chUpperCase && chUpperCase < '[') {
					ch = Character.valueOf(chUpperCase);
				} else {
					ch = '#';
				}
				if (!index.containsKey(ch)) {
					index.put(ch, i);
				}
			}
			i = i2;
		}
		this.sectionIndex = index;
		// Makes the sidebar adapter rebind its rows against the new map.
		this.adapter.notifyDataSetChanged();
	}

	public final void show() {
		if (!sidebarEnabled || channels.isEmpty()) {
			if (SupportLogger.isActive()) {
				SupportLogger.log('D', "DASH_DEBUG_ALPHABET", "[show] abgebrochen — available=" + sidebarEnabled + " channels=" + channels.size());
			}
			return;
		}
		sidebarView.setVisibility(View.VISIBLE);
		lastShownAt = System.currentTimeMillis();
		if (SupportLogger.isActive()) {
			SupportLogger.log('D', "DASH_DEBUG_ALPHABET", "[show] Sidebar eingeblendet");
		}
		sidebarView.post(new ActionRunnable(2, this));
	}

	/**
	 * sidebarEnabled is recomputed on every call from the channels of the last buildSectionIndex.
	 * A repeated query never hides the sidebar, and neither does a change within 400 ms of show:
	 * if shown at t=1000, a change at 1300 keeps it and one at 1500 hides it. query must not be
	 * null.
	 */
	public final void onSearchChanged(String query, boolean hasResults) {
		boolean available = hasResults && channels.size() >= 15;
		sidebarEnabled = available;
		boolean zEquals = query.equals(lastQuery);
		lastQuery = query;
		if (zEquals) {
			return;
		}
		if (System.currentTimeMillis() - lastShownAt <= 400) {
			return;
		}
		hide();
	}
}
