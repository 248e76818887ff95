// Cases of DispatchRunnable that nothing constructs; kept out of the build, see README
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.HandlerThread;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.media3.exoplayer.MetadataRetrieverInternal;
import androidx.media3.exoplayer.source.preload.PreCacheHelper;
import androidx.media3.exoplayer.video.PlaybackVideoGraphWrapper;
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView;
import androidx.media3.session.MediaSessionService;
import androidx.media3.ui.PlayerControlView;
import com.drasatix.player.activation.TermsConsentActivity;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import java.util.ArrayList;
import java.util.Iterator;

final class DispatchRunnableUnused implements Runnable {
    public final int kind;
    public final Object target;

    DispatchRunnableUnused(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        Object obj = null;
        switch (this.kind) {
            case 0:
                MediaSessionService.aO((MediaSessionService) this.target);
                return;
            case 1:
                MetadataRetrieverInternal.a1((MetadataRetrieverInternal) this.target);
                return;
            case 3:
                ChangeHandler changeHandler = (ChangeHandler) this.target;
                PanelController panelController = (PanelController) changeHandler.panelController;
                // With no panel controller the state change is dropped.
                if (panelController != null) {
                    panelController.applyState((PanelState)changeHandler.state, (FrameLayout)changeHandler.container, true);
                    return;
                }
                return;
            case 5:
                PlaybackVideoGraphWrapper.aO((PlaybackVideoGraphWrapper) this.target);
                return;
            case 6:
                PlayerControlView.aO((PlayerControlView) this.target);
                return;
            case 8:
                PreCacheHelper.a0((PreCacheHelper) this.target);
                return;
            case 9:
                LifecycleState lifecycleState = (LifecycleState) this.target;
                // With no resumed count, the state is first marked paused and ON_PAUSE dispatched.
                // ON_STOP follows only when startedCount is also zero and paused is set, which may
                // remain from an earlier run.
                int i2 = lifecycleState.resumedCount;
                LifecycleRegistry lifecycleRegistry = lifecycleState.registry;
                if (i2 == 0) {
                    lifecycleState.paused = true;
                    lifecycleRegistry.handleLifecycleEvent(LifecycleEvent.ON_PAUSE);
                }
                if (lifecycleState.startedCount == 0 && lifecycleState.paused) {
                    lifecycleRegistry.handleLifecycleEvent(LifecycleEvent.ON_STOP);
                    lifecycleState.stopped = true;
                    return;
                }
                return;
            case 13:
                SheetSettleTask sheetSettleTask = (SheetSettleTask) this.target;
                // The posted flag is cleared first so that postSettling can post again. While the
                // drag helper is still settling the same pending state is reposted; otherwise it
                // is applied only when AI equals 2.
                sheetSettleTask.settlePosted = false;
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) sheetSettleTask.sheetBehavior;
                DragHelper dragHelper = sideSheetBehavior.Al;
                if (dragHelper != null && dragHelper.continueSettling(true)) {
                    sheetSettleTask.postSettling(sheetSettleTask.pendingState);
                    return;
                } else if (sideSheetBehavior.AI == 2) {
                    sideSheetBehavior.B1(sheetSettleTask.pendingState);
                    return;
                } else {
                    return;
                }
            case 14:
                SphericalGLSurfaceView.a0((SphericalGLSurfaceView) this.target);
                return;
            case 18:
                ((TextInputLayout) this.target).a1.requestLayout();
                return;
        }
    }
}
