/*
 * Routes D-pad presses on a playlist row to the row's own buttons or to neighbouring rows, with
 * the mode choosing one of four focus maps. Only key-down events (action 0) are handled; key-up
 * and other keys return false, so default focus search takes over. Up, down, left and right are
 * key codes 19 to 22. Down usually defers to EpgAdapter.moveFocusToNextItem, whose result becomes
 * the return value.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

public final class FocusKeyListener2 implements View.OnKeyListener {
    public final int mode;
    public final PlaylistViewHolder2 holder;
    public final EpgAdapter navigator;

    public FocusKeyListener2(PlaylistViewHolder2 holder, EpgAdapter navigator, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.navigator = navigator;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        switch (mode) {
            case 0:
                if (event.getAction() == 0) {
                    PlaylistViewHolder2 holder = this.holder;
                    switch (keyCode) {
                        // Mode 0 sends up and left to the info container, and right to the edit
                        // button.
                        case 19: {
                            holder.infoContainer.requestFocus();
                            return true;
                        }
                        case 20:
                            return this.navigator.moveFocusToNextItem(holder);
                        case 21: {
                            holder.infoContainer.requestFocus();
                            return true;
                        }
                        case 22:
                            holder.editButton.requestFocus();
                            return true;
                        default:
                            return false;
                    }
                }
                return false;
            case 1:

                if (event.getAction() == 0) {
                    PlaylistViewHolder2 holder = this.holder;
                    switch (keyCode) {
                        case 19: {
                            EpgAdapter adapter = this.navigator;
                            // Throws NullPointerException here when the navigator is null, before
                            // any scrolling.
                            adapter.getClass();
                            int pos = holder.getBindingAdapterPosition();
                            // A position of -1 means the holder is not bound to the adapter, and
                            // position 0 has no row above. Both return false, as does a parent
                            // that is not a RecyclerView, so the system handles the key.
                            if (pos != -1 && pos > 0) {
                                View itemView = holder.itemView;
                                ViewParent parent = itemView.getParent();
                                RecyclerView recyclerView = parent instanceof RecyclerView ? (RecyclerView) parent : null;
                                if (recyclerView != null) {
                                    int targetPos = pos - 1;
                                    // Scrolling first makes sure the row above has a view. The
                                    // focus request is posted with FocusItemTask mode 3, so it
                                    // runs after the scroll's layout pass. For example, at
                                    // position 5 the list scrolls to 4 and then focuses that item.
                                    recyclerView.scrollToPosition(targetPos);
                                    recyclerView.post(new FocusItemTask(recyclerView, targetPos, 3));
                                    return true;
                                }
                            }
                            return false;
                        }
                        case 20:
                        // Mode 1 sends both down and right to the refresh button.
                        case 22: {
                            holder.refreshButton.requestFocus();
                            return true;
                        }
                    }
                    return false;
                }
                return false;
            case 2:
                if (event.getAction() == 0) {
                    PlaylistViewHolder2 holder = this.holder;
                    switch (keyCode) {
                        case 19: {
                            holder.infoContainer.requestFocus();
                            return true;
                        }
                        case 20: {
                            return this.navigator.moveFocusToNextItem(holder);
                        }
                        case 21: {
                            holder.editButton.requestFocus();
                            return true;
                        }
                        // Mode 2 consumes right without moving focus, which keeps focus on the
                        // current view.
                        case 22: {
                            return true;
                        }
                        default:
                            return false;
                    }
                }
                return false;
            default:
                if (event.getAction() == 0) {
                    PlaylistViewHolder2 holder = this.holder;
                    switch (keyCode) {
                        case 19: {
                            holder.infoContainer.requestFocus();
                            return true;
                        }
                        case 20: {
                            return this.navigator.moveFocusToNextItem(holder);
                        }
                        // The default mode sends left to the refresh button and right to the
                        // delete button, while up and down match mode 0.
                        case 21: {
                            holder.refreshButton.requestFocus();
                            return true;
                        }
                        case 22: {
                            holder.deleteButton.requestFocus();
                            return true;
                        }
                        default:
                            return false;
                    }
                }
                return false;
        }
    }
}
