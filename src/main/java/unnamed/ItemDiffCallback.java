/*
 * Tells RecyclerView's DiffUtil which rows of an old and a new list stand for the same item and
 * whether their shown content changed. One callback class serves two lists: with type 0 the rows
 * are channel items, compared by channel id, name and current programme title. With any other type
 * the rows are a mix of String section headers and EpgEntry programmes. Placeholder channel rows,
 * whose url is "PLACEHOLDER", are treated specially so that they are always redrawn.
 */
package unnamed;

import java.util.List;

public final class ItemDiffCallback extends androidx.recyclerview.widget.DiffUtil.Callback {
    // 0 compares channel rows, any other value compares EPG rows and section headers
    public final int type;
    public final List oldItems;
    public final List newItems;

    public ItemDiffCallback(List oldItems, List newItems, int type) {
        super();
        this.type = type;
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override
    public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        switch (this.type) {
            case 0:
                ChannelItem oldItem = (ChannelItem) this.oldItems.get(oldItemPosition);
                ChannelItem newItem = (ChannelItem) this.newItems.get(newItemPosition);
                String oldUrl = oldItem.channel.url;
                // When an old placeholder is replaced by a real channel, identity falls back to
                // the position, so the loaded channel is seen as the same row. If both rows are
                // placeholders, their channel ids are compared.
                if (StringUtils.equal(oldUrl, "PLACEHOLDER")) {
                    String newUrl = newItem.channel.url;
                    if (!StringUtils.equal(newUrl, "PLACEHOLDER")) {
                        return oldItemPosition == newItemPosition;
                    }
                }
                return oldItem.channel.id == newItem.channel.id;
            default:
                Object oldObj = this.oldItems.get(oldItemPosition);
                Object newObj = this.newItems.get(newItemPosition);
                // Headers match only other headers by equality. An EpgEntry matches only another
                // EpgEntry with the same start, guide id, title and description, and a header
                // never matches a programme.
                if (!(oldObj instanceof String) || !(newObj instanceof String)) {
                    return ((oldObj instanceof EpgEntry) && (newObj instanceof EpgEntry) && ((EpgEntry) oldObj).start == ((EpgEntry) newObj).start && StringUtils.equal(((EpgEntry) oldObj).channelEpgId, ((EpgEntry) newObj).channelEpgId) && StringUtils.equal(((EpgEntry) oldObj).title, ((EpgEntry) newObj).title) && StringUtils.equal(((EpgEntry) oldObj).description, ((EpgEntry) newObj).description));
                }
                return StringUtils.equal(oldObj, newObj);
        }
    }

    @Override
    public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        switch (this.type) {
            case 0:
                ChannelItem oldItem = (ChannelItem) this.oldItems.get(oldItemPosition);
                ChannelItem newItem = (ChannelItem) this.newItems.get(newItemPosition);
                String oldUrl = oldItem.channel.url;
                // Placeholder rows never report equal content, so DiffUtil always rebinds them.
                if (StringUtils.equal(oldUrl, "PLACEHOLDER")) {
                    return false;
                }
                String newUrl = newItem.channel.url;
                if (StringUtils.equal(newUrl, "PLACEHOLDER")) {
                    return false;
                }
                // A channel row is unchanged only when its name, custom name and the title of its
                // current programme all match. A change in any other channel or entry field does
                // not trigger a rebind.
                if (StringUtils.equal(oldItem.channel.name, newItem.channel.name) && StringUtils.equal(oldItem.channel.customName, newItem.channel.customName)) {
                    EpgEntry oldEpg = oldItem.epgEntry;
                    String oldTitle = oldEpg != null ? oldEpg.title : null;
                    EpgEntry newEpg = newItem.epgEntry;
                    if (StringUtils.equal(oldTitle, newEpg != null ? newEpg.title : null)) {
                        return true;
                    }
                }
                return false;
            default:
                // Headers and programmes are compared with plain equality, so any changed field
                // counts as new content.
                return StringUtils.equal(this.oldItems.get(oldItemPosition), this.newItems.get(newItemPosition));
        }
    }

    @Override
    public final int getOldListSize() {
        switch (this.type) {
            case 0:
                return this.oldItems.size();
            default:
                return this.oldItems.size();
        }
    }

    @Override
    public final int getNewListSize() {
        switch (this.type) {
            case 0:
                return this.newItems.size();
            default:
                return this.newItems.size();
        }
    }
}
