package unnamed;

import android.view.View;

/**
 * Click on a letter of the alphabet sidebar: the channel list jumps to the first channel of that
 * letter's section, the sidebar closes and the channel row gets the focus. A letter without
 * channels does nothing.
 */
public final class LetterClickListener implements View.OnClickListener {
    public final AlphabetSidebar sidebar;
    public final char letter;

    public LetterClickListener(AlphabetSidebar sidebar, char letter) {
        this.sidebar = sidebar;
        this.letter = letter;
    }

    @Override
    public final void onClick(View view) {
        Object position = ((java.util.Map) this.sidebar.sectionIndex).get(Character.valueOf(this.letter));
        if (!(position instanceof Integer)) {
            return;
        }
        int pos = (Integer) position;
        this.sidebar.hide();
        this.sidebar.channelView.setSelectedPosition(pos);
        AlphabetSidebar.retryRequestFocus(pos, 0, this.sidebar);
    }
}
