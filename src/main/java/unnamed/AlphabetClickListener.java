/*
 * Scrolls a channel grid to the section of a tapped sidebar letter. The letter is looked up in the
 * sidebar's sectionIndex map. If it has no entry, the nearest later letter in ALPHABET_INDEX_KEYS
 * that has a section is used, then the nearest earlier one, and the click is dropped if none has a
 * section. The grid then scrolls to that position, the sidebar hides, and the adapter and grid
 * selection move to the same position before a delayed action is posted.
 */
package unnamed;

import android.view.View;

import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Map;

public final class AlphabetClickListener implements View.OnClickListener {
    public final AlphabetSidebar sidebar;
    public final char letter;

    public AlphabetClickListener(AlphabetSidebar sidebar, char c) {
        this.sidebar = sidebar;
        this.letter = c;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int position;
        AlphabetSidebar alphabetSidebar = this.sidebar;
        Integer num = (Integer) ((Map) alphabetSidebar.sectionIndex).get(Character.valueOf(this.letter));
        if (num != null) {
            position = num.intValue();
        } else {
            ArrayList list = AlphabetSidebar.ALPHABET_INDEX_KEYS;
            int letterIndex = list.indexOf(Character.valueOf(this.letter));
            // A letter that is missing from the key list ends the click without scrolling.
            if (letterIndex < 0) {
                return;
            }
            int size = list.size();
            position = -1;
            // nearest following letter that has a section
            for (int i = letterIndex; i < size; i++) {
                Integer num2 = (Integer) ((Map) alphabetSidebar.sectionIndex).get(list.get(i));
                if (num2 != null) {
                    position = num2.intValue();
                    break;
                }
            }
            if (position < 0) {
                // otherwise the nearest preceding one
                for (int i2 = letterIndex - 1; -1 < i2; i2--) {
                    Integer num3 = (Integer) ((Map) alphabetSidebar.sectionIndex).get(list.get(i2));
                    if (num3 != null) {
                        position = num3.intValue();
                        break;
                    }
                }
            }
            if (position < 0) {
                return;
            }
        }
        VerticalGridView verticalGridView = alphabetSidebar.channelView;
        RecyclerView.LayoutManager layoutManager = verticalGridView.getLayoutManager();
        // scrollToPositionWithOffset with offset 0 puts the target row at the very top, while
        // scrollToPosition only makes it visible.
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
        } else {
            verticalGridView.scrollToPosition(position);
        }
        SupportLogger supportLogger = SupportLogger.INSTANCE;
        if (SupportLogger.isActive()) {
            SupportLogger.log('D', "DASH_DEBUG_ALPHABET", "[Alphabet] Sprung zu '" + this.letter + "' → Position " + position + " (instant)");
        }
        alphabetSidebar.lastTouchTime = System.currentTimeMillis();
        alphabetSidebar.hide();
        RecyclerView.Adapter adapter = verticalGridView.getAdapter();
        ChannelAdapter channelAdapter = adapter instanceof ChannelAdapter ? (ChannelAdapter) adapter : null;
        if (channelAdapter != null) {
            channelAdapter.setSelectedPosition(position, false);
        }
        // Selection and focus clearing are each wrapped separately, so a failure in either still
        // lets the remaining steps run.
        try {
            verticalGridView.setSelectedPosition(position);
        } catch (Throwable th) {
        }
        try {
            alphabetSidebar.sidebarView.clearFocus();
        } catch (Throwable th2) {
        }
        // The deferred action runs 80 ms later on the grid's message queue with the resolved
        // position.
        verticalGridView.postDelayed(new DeferredAction2(alphabetSidebar, position, 0), 80L);
    }
}
