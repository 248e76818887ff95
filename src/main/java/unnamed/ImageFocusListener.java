/*
 * Restyles an `ImageView` on focus changes according to whether its bound playlist entity has an
 * image URL. The entity is looked up at the view holder's current adapter position in
 * `adapter.items`, and the entity captured at construction is used when that lookup gives null.
 * Mode 0 checks `logoUrl` and calls `styleMenuIcon`; any other mode checks `posterUrl` and calls
 * `styleActionIcon`.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import java.util.List;

public final class ImageFocusListener implements View.OnFocusChangeListener {
    public final int mode;
    public final YouTubePlayerView adapter;
    public final PlaylistViewHolder viewHolder;
    public final PlaylistEntity fallbackItem;

    public ImageFocusListener(YouTubePlayerView adapter, PlaylistViewHolder viewHolder, PlaylistEntity fallbackItem, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.fallbackItem = fallbackItem;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (mode) {
            case 0: {
                List items = this.adapter.items;
                // The position is read at focus time, so after rebinding, the entity now at that
                // position is used, not the captured one.
                PlaylistEntity item = (PlaylistEntity) CollectionsHelper.getOrNull(this.viewHolder.getBindingAdapterPosition(), items);
                if (item == null) {
                    item = this.fallbackItem;
                }

                String logoUrl = item.logoUrl;
                // A null or blank URL both count as having no logo.
                boolean hasLogo = !(logoUrl == null || StringsHelper.isBlank(logoUrl));
                // Views that are not `ImageView`s pass null to the styling method.
                ImageView imageView = view instanceof ImageView ? (ImageView) view : null;
                YouTubePlayerView.styleMenuIcon(imageView, hasLogo, hasFocus);
                break;
            }
            default: {
                List items = this.adapter.items;
                PlaylistEntity item = (PlaylistEntity) CollectionsHelper.getOrNull(this.viewHolder.getBindingAdapterPosition(), items);
                if (item == null) {
                    item = this.fallbackItem;
                }

                // Same lookup as mode 0, but driven by the poster URL.
                String posterUrl = item.posterUrl;
                boolean hasPoster = !(posterUrl == null || StringsHelper.isBlank(posterUrl));
                ImageView imageView = view instanceof ImageView ? (ImageView) view : null;
                YouTubePlayerView.styleActionIcon(imageView, hasPoster, hasFocus);
            }
        }
    }
}
