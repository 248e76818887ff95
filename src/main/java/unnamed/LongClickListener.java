/*
 * Handles a long press on a list row by passing the row's item to the adapter callback chosen by
 * kind. The targets are group actions (skipped while the group adapter is in selection mode),
 * playlist edit, search-result navigation with channel and EPG entry, or the upcoming-EPG callback
 * for any other kind. Each press returns true, so it is consumed.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public final class LongClickListener
    implements android.view.View.OnLongClickListener
{

    public final boolean onLongClick(View view)
    {
        switch(kind)
        {
        case 0: // '\0'
            GroupListAdapter grouplistadapter = (GroupListAdapter)adapter;
            if(!grouplistadapter.selectionMode)
            {
                grouplistadapter.actionHandler.invoke(item);
            }
            break;

        case 1: // '\001'
            PlaylistAdapter playlistadapter = (PlaylistAdapter)adapter;
            PlaylistEntity playlist = (PlaylistEntity)item;
            playlistadapter.onEdit.invoke(playlist);
            break;

        case 2: // '\002'
            ReducerFunction navigator = ((SearchResultsAdapter)adapter).navigator;
            SearchResult searchresult = (SearchResult)item;
            navigator.invoke(searchresult.channel, searchresult.epgEntry);
            break;

        default:
            UpcomingEpgAdapter upcomingepgadapter = (UpcomingEpgAdapter)adapter;
            EpgEntry entry = (EpgEntry)item;
            upcomingepgadapter.resourceProvider.invoke(entry);
            break;
        }
        return true;
    }

    public final int kind;
    public final RecyclerView.Adapter adapter;
    public final Object item;

    public LongClickListener(RecyclerView.Adapter ai, Object obj, int i)
    {
        kind = i;
        adapter = ai;
        item = obj;
    }
}
