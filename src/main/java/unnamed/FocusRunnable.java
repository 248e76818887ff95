/*
 * Runnable that defers a RecyclerView centring call. The only constructor fixes kind to 0 and
 * stores the list, an IntRef and two positions. run dispatches on kind.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drasatix.player.MainActivity;

import java.io.Serializable;

/**
 * Kind 0 centres a RecyclerView row through CenterSnapSelector.centerItem. Kind 1 restores focus
 * in the main activity's grid.
 */
public final class FocusRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Serializable extra;
    public final int position;
    public final int fallbackPosition;

    /**
     * The field named target receives the RecyclerView and extra receives the IntRef, and run
     * casts them back in that pairing.
     */
    public FocusRunnable(int index, int fallbackIndex, kotlin.jvm.internal.Ref.IntRef adapter, RecyclerView recyclerView) {
        this.kind = 0;
        this.position = index;
        this.target = recyclerView;
        this.extra = adapter;
        this.fallbackPosition = fallbackIndex;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                RecyclerView recyclerView = (RecyclerView) this.target;
                kotlin.jvm.internal.Ref.IntRef request = (kotlin.jvm.internal.Ref.IntRef) this.extra;
                // The fallback position goes first and the primary position second. The IntRef is
                // passed by reference, so any update centerItem makes to it is seen by whoever
                // created this runnable.
                CenterSnapSelector.centerItem(this.fallbackPosition, this.position, request, recyclerView);
                break;
        }
    }
}
