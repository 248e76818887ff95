/*
 * Runs one of several small UI, playback or network actions chosen by taskId, treating payload as
 * whatever type that id expects, and hands back a result through the SuccessCallback contract.
 * Whoever builds a DispatchTask must pair each id with the matching payload type, because every
 * branch casts without checking and a wrong pairing throws ClassCastException from invoke. Most
 * branches return UnitValue.INSTANCE after a side effect; ids 3, 9, 10 and 19 return a computed
 * value, and id 1 and unmatched ids return null. Anything thrown inside is rethrown unchanged,
 * checked exceptions included.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorSpace;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import com.drasatix.player.R;

import java.util.LinkedHashMap;
import java.util.Locale;

import jcifs.smb.SmbFile;

public final class DispatchTask implements SuccessCallback {
    /**
     * Selects the switch branch in invoke; it also fixes what type payload must have.
     */
    public final int taskId;
    /**
     * Cast in each branch to the type that branch needs; never checked before the cast.
     */
    public final Object payload;

    public DispatchTask(final int taskId, final Object payload) {
        this.taskId = taskId;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        try {
            final UnitValue unitValue = UnitValue.INSTANCE;
            final Object payload = this.payload;
            // Ids that nothing constructs (0, 4, 11, 14, 17 and the DeferredCallback default) stand
            // in DispatchTaskUnused, outside the build; here they return null.
            switch (this.taskId) {
                case 1: {
                    ((ComponentActivity) payload).reportFullyDrawn();
                    return null;
                }
                case 2: {
                    // The cast is to TextView even though only View methods are used, so any other
                    // view type fails here.
                    final View view = (TextView) payload;
                    // Views that are INVISIBLE or GONE are left alone rather than given focus.
                    if (view.getVisibility() == View.VISIBLE) {
                        view.requestFocus();
                    }
                    return unitValue;
                }
                case 3: {
                    // Returns whatever theme the shared themeLock resolves for the controller's
                    // activity.
                    return ThemeManager.themeLock.resolveTheme(((EpgGridController) payload).activity);
                }
                case 5: {
                    ((MainActivityAction) payload).invoke();
                    return unitValue;
                }
                case 6: {
                    ((MainActivityAction) payload).invoke();
                    return unitValue;
                }
                case 7: {
                    ((MainActivityAction) payload).invoke();
                    return unitValue;
                }
                case 8: {
                    ((MainActivityAction) payload).invoke();
                    return unitValue;
                }
                case 9: {
                    // The returned stream is not closed here, so whoever receives it must close
                    // it; IOException and other checked failures pass through sneakyThrow.
                    return new SmbFile((String) payload).getInputStream();
                }
                case 10: {
                    final String lowerCase = Build.DEVICE.toLowerCase(Locale.ROOT);
                    final String lowerCase2 = Build.MANUFACTURER.toLowerCase(Locale.ROOT);
                    final String lowerCase3 = Build.MODEL.toLowerCase(Locale.ROOT);
                    // All three Build strings are lowercased with Locale.ROOT first, so matching
                    // does not depend on the device locale or on letter case.
                    final boolean isShield = StringUtils2.contains(lowerCase, "darcy", false) || StringUtils2.contains(lowerCase, "mdarcy", false) || StringUtils2.contains(lowerCase, "sif", false) || StringUtils2.contains(lowerCase2, "nvidia", false);
                    // The manufacturer and model tests must both pass: a manufacturer "amazon"
                    // with model "echo" gives false unless the device string matches.
                    final boolean isFireTv = StringUtils2.contains(lowerCase, "mantis", false) || StringUtils2.contains(lowerCase, "tank", false) || (StringUtils2.contains(lowerCase2, "amazon", false) && StringUtils2.contains(lowerCase3, "fire", false));
                    // The leanback feature alone also marks the device as sensitive, whatever its
                    // Build strings.
                    final boolean systemFeature = ((DisplayRefreshController) payload).activity.getPackageManager().hasSystemFeature("android.software.leanback");
                    final boolean sensitive = isShield || isFireTv || systemFeature;
                    final SupportLogger instance3 = SupportLogger.INSTANCE;
                    // The diagnostic line is built only when logging is active, so the string work
                    // is skipped otherwise.
                    if (SupportLogger.isActive()) {
                        final StringBuilder sb = new StringBuilder("HDMI-Audio-Sensitive Device: ");
                        sb.append(sensitive);
                        sb.append(" (device=");
                        sb.append(lowerCase);
                        sb.append(", manufacturer=");
                        TextAndLayoutHelper.appendFour(sb, lowerCase2, ", model=", lowerCase3, ", shield=");
                        SupportLogger.log('D', "DASH_DEBUG_AFR", sb.append(isShield).append(", firetv=").append(isFireTv).append(", androidtv=").append(systemFeature).append(")").toString());
                    }
                    // Autoboxed to Boolean, since invoke returns Object.
                    return sensitive;
                }
                case 12: {
                    ((Dialog) payload).dismiss();
                    return unitValue;
                }
                case 13: {
                    ((ThunkSupplier) payload).invoke();
                    return unitValue;
                }
                case 15: {
                    final VpnTunnelController instance2 = VpnTunnelController.INSTANCE;
                    final PlaylistSettingsController controller = (PlaylistSettingsController) payload;
                    // The toast follows the stop call straight away; nothing here waits for any
                    // outcome of the stop.
                    VpnTunnelController.INSTANCE.stopAsync();
                    final Context activity = controller.activity;
                    AppUtils3.showToast(activity, activity.getString(R.string.vpn_disconnected));
                    return unitValue;
                }
                case 16: {
                    ((ThunkSupplier) payload).invoke();
                    return unitValue;
                }
                case 18: {
                    // The message is logged under the server's own tag, and only while the logger
                    // is active.
                    final String logTag = ((RemoteApiServer) payload).logTag;
                    if (SupportLogger.isActive()) {
                        SupportLogger.log('D', logTag, "[Remote] Backup-Restore abgeschlossen");
                    }
                    return unitValue;
                }
                case 19: {
                    final AppSettings appSettings = (AppSettings) payload;
                    try {
                        // Any Throwable from the lookup, such as a missing context or resource,
                        // falls back to the hard-coded label below.
                        return appSettings.context.getString(R.string.group_favorites);
                    }
                    catch (Throwable t7) {
                        return "Favoriten";
                    }
                }
                case 20: {
                    ((MainActivityAction) payload).invoke();
                    return unitValue;
                }
                case 21: {
                    ((MainActivityAction) payload).invoke();
                    return unitValue;
                }
                case 22: {
                    ((MainActivityAction) payload).invoke();
                    return unitValue;
                }
                case 23: {
                    ((MainActivityAction) payload).invoke();
                    return unitValue;
                }
                case 24: {
                    // "File" in the add-list dialog: the payload closes the overlay, then the local
                    // M3U files are listed (ScanBackupFilesJob); the picked path goes to
                    // ActivityCallback2 kind 2, which offers it as a local playlist.
                    final MainActionCallback fileAction = (MainActionCallback) payload;
                    fileAction.invoke();
                    LocalBackupListDialogKt.showLocalBackupList(fileAction.activity, false, new ActivityCallback2(2, fileAction.activity));
                    return unitValue;
                }
            }
            return null;
        } catch (Throwable thrown) {
            // sneakyThrow's declared return type lets this line read as a throw, so the compiler
            // accepts that every path ends; the thrown object is the original, not a wrapper.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
