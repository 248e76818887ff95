/*
 * Holds an integer kind and a target object, and on run() casts the target to the type that kind
 * expects and performs one UI or system action on it. Instances are immutable, so the same
 * runnable can be posted more than once. A target of the wrong type throws ClassCastException when
 * run, not when constructed. The actions fade tile overlays, move or block focus, re-enable a text
 * view, rescale an image, quit a handler thread, open settings with fallbacks, move an edit
 * cursor, refresh an adapter row, and dismiss a dialog held by a ViewModelResolver.
 */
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

// Runs one of several posted actions, selected by kind, on the given target.
public final class DispatchRunnable implements Runnable {

    /**
     * Only the values 2, 4, 7, 10, 11, 12, 15, 16, 17, 19 and 20 have their own case; any other
     * value, including 0, reaches the default branch.
     */
    public final int kind;
    /**
     * Its runtime type must match the cast in the branch chosen by kind.
     */
    public final Object target;

    public DispatchRunnable(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        Object obj = null;
        // Kinds 0 to 20 have their own branches; every other kind falls through to the
        // ViewModelResolver branch.
        // Kinds that nothing constructs stand in DispatchRunnableUnused, outside the build.
        switch (this.kind) {
            case 2:
                MultiViewManager multiViewManager = (MultiViewManager) this.target;
                // The loop bound is fixed at 2, so tileOverlays must have at least two slots or an
                // ArrayIndexOutOfBoundsException is thrown.
                int i = 0;
                // Fades both tile focus overlays to transparent over 400 ms; empty slots are skipped.
                while (i < 2) {
                    View view = multiViewManager.tileOverlays[i];
                    if (view != null) {
                        // Each step of the animator chain is null-checked, so a missing builder
                        // skips that overlay instead of throwing.
                        ViewPropertyAnimator animate = view.animate();
                        if (animate != null) {
                            ViewPropertyAnimator alpha = animate.alpha(0.0f);
                            if (alpha != null) {
                                ViewPropertyAnimator duration = alpha.setDuration(400L);
                                if (duration != null) {
                                    duration.start();
                                }
                            }
                        }
                    }
                    i++;
                }
                return;
            case 4:
                ((PaneManager) this.target).blockDrawerFocus();
                return;
            case 7:
                TextView textView = (TextView) this.target;
                // Re-enabling and restoring full opacity happen together, and only when the view
                // is disabled; an enabled view keeps its current alpha.
                if (!textView.isEnabled()) {
                    textView.setEnabled(true);
                    textView.setAlpha(1.0f);
                    return;
                }
                return;
            // Scales the image back to its natural size over 300 ms.
            case 10:
                ((ImageView) this.target).animate().scaleX(1.0f).scaleY(1.0f).setDuration(300L).start();
                return;
            // HandlerThread.quit stops the looper without processing messages still queued.
            case 11:
                ((HandlerThread) this.target).quit();
                return;
            case 12:
                // Focus the first focusable, visible descendant.
                ArrayList arrayList = new ArrayList();
                ((ViewGroup)this.target).addFocusables(arrayList, 130);
                // addFocusables was asked for direction 130 (View.FOCUS_DOWN); the first entry
                // that is focusable and has visibility 0 (View.VISIBLE) wins, in list order.
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    Object next = it.next();
                    if (((View) next).isFocusable() && ((View) next).getVisibility() == 0) {
                        obj = next;
                        break;
                    }
                }
                View view2 = (View) obj;
                // When no descendant qualifies, nothing is focused and the runnable ends quietly.
                if (view2 != null) {
                    view2.requestFocus();
                    return;
                }
                return;
            case 15:
                Context context = ((StoragePermissionHelper) this.target).activity;
                try {
                    // Opens this app's details page using a package URI built from its own package
                    // name; if startActivity throws, the general settings screen is tried next.
                    context.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS").setData(Uri.fromParts("package", context.getPackageName(), null)));
                    return;
                } catch (Exception e2) {
                    try {
                        context.startActivity(new Intent("android.settings.SETTINGS"));
                        return;
                    } catch (Exception e3) {
                        // When both screens fail, a warning with the stack trace is logged only
                        // while SupportLogger is active; otherwise the failure is silent.
                        SupportLogger supportLogger = SupportLogger.INSTANCE;
                        if (SupportLogger.isActive()) {
                            String concat = "\n" + Log.getStackTraceString(e3);
                            SupportLogger.log('W', "StoragePermissionManager", "Settings.ACTION_SETTINGS nicht verfuegbar".concat(concat == null ? "" : concat));
                            return;
                        }
                        return;
                    }
                }
            case 16:
                int i3 = TermsConsentActivity.defaultCode;
                ((ScrollView) this.target).requestFocus();
                return;
            case 17:
                int i4 = TermsConsentActivity.defaultCode;
                ((Button) this.target).requestFocus();
                return;
            case 19:
                EditText editText = (EditText) this.target;
                try {
                    Editable text = editText.getText();
                    // A null text counts as length 0; the caret is moved to the end only if the
                    // selection is not already collapsed there, e.g. a 5-character text with
                    // selection 2..5 becomes 5..5.
                    int length = text != null ? text.length() : 0;
                    if (editText.getSelectionStart() != length || editText.getSelectionEnd() != length) {
                        editText.setSelection(length);
                        return;
                    }
                    return;
                } catch (Throwable unused) {
                    return;
                }
            case 20:
                UpcomingEpgAdapter upcomingEpgAdapter = (UpcomingEpgAdapter) this.target;
                // Rebinds only the row at focusedPosition so its focus appearance is redrawn.
                upcomingEpgAdapter.notifyItemChanged(upcomingEpgAdapter.focusedPosition);
                return;
            default:
                ViewModelResolver viewModelResolver = (ViewModelResolver)this.target;
                // creationExtras must hold a Dialog here or be null; clearing it after dismissal
                // makes a second run skip the dismiss.
                Dialog dialog = (Dialog)viewModelResolver.creationExtras;
                if (dialog != null) {
                    dialog.dismiss();
                }
                viewModelResolver.creationExtras = null;
                return;
        }
    }
}
