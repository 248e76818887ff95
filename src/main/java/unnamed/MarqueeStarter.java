/*
 * Turns an EpgViewHolder's title into a scrolling marquee by setting marquee ellipsizing and
 * selecting the view, since a TextView marquee runs only while selected or focused. Both kinds run
 * the same steps, and the holder must be an EpgViewHolder.
 */
package unnamed;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

public final class MarqueeStarter implements Runnable {
    public final int kind;
    public final RecyclerView.ViewHolder holder;

    public MarqueeStarter(RecyclerView.ViewHolder viewHolder, int i) {
        this.kind = i;
        this.holder = viewHolder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        RecyclerView.ViewHolder viewHolder = this.holder;
        switch (this.kind) {
            case 0:
                EpgViewHolder epgViewHolder = (EpgViewHolder) viewHolder;
                epgViewHolder.titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                epgViewHolder.titleView.setSelected(true);
                return;
            default:
                EpgViewHolder epgViewHolder2 = (EpgViewHolder) viewHolder;
                epgViewHolder2.titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                epgViewHolder2.titleView.setSelected(true);
                return;
        }
    }
}
