package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.leanback.widget.VerticalGridView;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.drasatix.player.R;
import com.google.android.material.sidesheet.SideSheetBehavior;

public final class DeferredAction2 implements Runnable {
    public final int action;
    public final Object target;
    public final int value;

    public DeferredAction2(Object target, int value, int action) {
        this.action = action;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                AlphabetSidebar.retryRequestFocus(this.value, 0, (AlphabetSidebar) this.target);
                break;
            case 1:
                ((ValueFunction) this.target).invoke(Integer.valueOf(this.value));
                break;
            case 2:
                AudioRendererEventListener.EventDispatcher.Al((AudioRendererEventListener.EventDispatcher) this.target, this.value);
                break;
            case 3:
                MultiViewManager multiViewManager = (MultiViewManager) this.target;
                ExoPlayer exoPlayer = multiViewManager.players[this.value];
                if (exoPlayer != null) {
                    exoPlayer.release();
                }
                multiViewManager.players[this.value] = null;
                multiViewManager.surfaces[this.value] = null;
                multiViewManager.preparedStates[this.value] = false;
                multiViewManager.mutedStates[this.value] = false;
                multiViewManager.readyStates[this.value] = false;
                if (multiViewManager.pendingSwapIndex == this.value) {
                    StringBuilder sb = new StringBuilder("DEFERRED_AUDIO_SWAP: Player[");
                    sb.append(this.value);
                    sb.append("] ERROR → canceling pending swap");
                    ThemeProvider.logMultiview(sb.toString());
                    multiViewManager.pendingSwapIndex = -1;
                }
                ImageView imageView = multiViewManager.videoViews[this.value];
                if (imageView != null) {
                    imageView.setVisibility(0);
                    break;
                }
                break;
            case 4:
                ViewHolder holder = ((VerticalGridView) this.target).CI(this.value);
                View view = holder != null ? holder.itemView : null;
                if (view != null) {
                    view.requestFocus();
                    break;
                }
                break;
            case 5:
                ((StringUtils) this.target).notifyItem(this.value);
                break;
            case 6:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.target;
                View sheetView = (View) sideSheetBehavior.b1.get();
                if (sheetView != null) {
                    sideSheetBehavior.cO(sheetView, this.value, false);
                    break;
                }
                break;
            default:
                Window window = (Window) this.target;
                View dialogRoot = window.getDecorView().findViewById(R.id.dialog_root);
                if (dialogRoot != null && dialogRoot.getHeight() > this.value) {
                    ViewGroup.LayoutParams layoutParams = dialogRoot.getLayoutParams();
                    layoutParams.height = this.value;
                    dialogRoot.setLayoutParams(layoutParams);
                    View scrollRoot = window.getDecorView().findViewById(R.id.scroll_root);
                    if (scrollRoot != null) {
                        ViewGroup.LayoutParams scrollParams = scrollRoot.getLayoutParams();
                        ViewGroup.LayoutParams newParams = null;
                        LinearLayout.LayoutParams linearParams = scrollParams instanceof LinearLayout.LayoutParams ? (LinearLayout.LayoutParams) scrollParams : null;
                        if (linearParams != null) {
                            // Let the scroll area fill the remaining height.
                            linearParams.height = 0;
                            linearParams.weight = 1.0f;
                            newParams = linearParams;
                        } else {
                            newParams = scrollRoot.getLayoutParams();
                        }
                        scrollRoot.setLayoutParams(newParams);
                        break;
                    }
                }
                break;
        }
    }
}
