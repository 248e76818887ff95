/*
 * RecyclerView adapter that lists EPG entries to choose from for assignment. The entry whose
 * channel EPG id equals selectedId gets a check mark and the success colour. Each bound row
 * receives focus, click and key listeners; the click listener gets this adapter and the entry, and
 * the key listener gets the holder and the adapter, so those handlers can reach the fields held
 * here.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.drasatix.player.R;

import java.util.List;

public final class EpgAssignAdapter extends RecyclerView.Adapter {
    public final ServiceContainer host;
    public final List items;
    public final String selectedId;
    public final DispatchTask sourceResolver;
    public final FocusRequester clickHandler;
    public final ClosureFunction focusHandler;

    public EpgAssignAdapter(ServiceContainer host, List items, String selectedId,
            DispatchTask sourceResolver, FocusRequester clickHandler, ClosureFunction focusHandler) {
        this.host = host;
        this.items = items;
        this.selectedId = selectedId;
        this.sourceResolver = sourceResolver;
        this.clickHandler = clickHandler;
        this.focusHandler = focusHandler;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        EpgViewHolder2 epgViewHolder2 = (EpgViewHolder2) viewHolder;
        EpgEntry epgEntry = (EpgEntry) items.get(i);
        String title = epgEntry.title;
        // An entry with no title shows its EPG id in place of the title.
        if (title == null) {
            title = epgEntry.channelEpgId;
        }
        String id = epgEntry.channelEpgId;
        // Example: with selectedId "ard", the entry with id "ard" and title "News" shows "✓ News"
        // in the success colour, and every other row shows its bare title in the primary text
        // colour.
        boolean areEqual = StringUtils.areEqual(id, selectedId);
        ServiceContainer serviceContainer = this.host;
        if (areEqual) {
            epgViewHolder2.epgIdView.setText("\u2713 " + title);
            epgViewHolder2.epgIdView.setTextColor(serviceContainer.context.getColor(R.color.color_success));
        } else {
            epgViewHolder2.epgIdView.setText(title);
            epgViewHolder2.epgIdView.setTextColor(serviceContainer.context.getColor(R.color.text_primary));
        }
        // Example: id "ard" yields "ID: ard  |  " followed by the localized source string built
        // from epgEntry.sourcePlaylistId.
        epgViewHolder2.epgSourceView.setText("ID: " + id + "  |  " + serviceContainer.context.getString(R.string.quelle, epgEntry.sourcePlaylistId));
        // Holders are recycled, so the listeners are set again on every bind to replace those left
        // by the row's previous item.
        epgViewHolder2.itemView.setOnFocusChangeListener(new FocusBackgroundListener2(1));
        epgViewHolder2.itemView.setOnClickListener(new DialogClickListener(this, epgEntry, 1));
        epgViewHolder2.itemView.setOnKeyListener(new KeyNavigationListener(epgViewHolder2, this, 2));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_epg_assign, viewGroup, false);
        // Rows start with a transparent background and can take focus from keys but not from
        // touch.
        inflate.setBackgroundColor(0);
        inflate.setFocusable(true);
        inflate.setFocusableInTouchMode(false);
        return new EpgViewHolder2(inflate);
    }
}
