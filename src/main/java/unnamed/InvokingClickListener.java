package unnamed;

import android.view.View;

/**
 * Sends a click to one of the adapter's callbacks, chosen by kind (0 delete, 1 sync, 2 and above
 * edit), always with the same entry.
 */
public final class InvokingClickListener implements View.OnClickListener {
    public final int kind;
    public final EpgAdapter host;
    public final PlaylistEntity argument;

    public InvokingClickListener(EpgAdapter epgAdapter, PlaylistEntity playlistEntity, int kind) {
        this.kind = kind;
        this.host = epgAdapter;
        this.argument = playlistEntity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        switch (kind) {
            case 0:
                host.onDeleteClick.invoke(argument);
                return;
            case 1:
                host.onSyncClick.invoke(argument);
                return;
            case 2:
                host.onItemClick.invoke(argument);
                return;
            // Any kind above 2 behaves like 2 and opens the row's edit form.
            default:
                host.onItemClick.invoke(argument);
                return;
        }
    }
}
