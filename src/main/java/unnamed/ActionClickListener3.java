/*
 * One listener class serves several buttons of a playlist row: actionId chooses which handler on
 * the adapter receives the row's playlist entity when the view is clicked.
 */
package unnamed;

import android.view.View;

public final class ActionClickListener3 implements View.OnClickListener {
    public final int actionId;
    public final PlaylistAdapter callbacks;
    public final PlaylistEntity item;

    public ActionClickListener3(PlaylistAdapter playlistAdapter, PlaylistEntity playlistEntity, int i) {
        this.actionId = i;
        this.callbacks = playlistAdapter;
        this.item = playlistEntity;
    }

    @Override
    public final void onClick(View view) {
        // Ids 0 to 4 map to the more, play, row, delete and option handlers. Any other id,
        // including a negative one, falls through to actionHandler, so an unrecognised id still
        // triggers an action.
        switch (this.actionId) {
            case 0:
                this.callbacks.moreHandler.invoke(this.item);
                return;
            case 1:
                this.callbacks.playHandler.invoke(this.item);
                return;
            case 2:
                this.callbacks.rowHandler.invoke(this.item);
                return;
            case 3:
                this.callbacks.deleteHandler.invoke(this.item);
                return;
            case 4:
                this.callbacks.optionHandler.invoke(this.item);
                return;
            default:
                this.callbacks.actionHandler.invoke(this.item);
                return;
        }
    }
}
