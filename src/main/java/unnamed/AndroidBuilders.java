/*
 * Static one-call helpers around Android platform builders: they finish a PrecomputedText.Params
 * builder, set job requirements on a JobInfo.Builder, mark a key spec as StrongBox-backed and
 * create a media session RemoteUserInfo. Each helper forwards its arguments unchanged; none of
 * them keeps state.
 */
package unnamed;

import android.app.job.JobInfo;
import android.media.session.MediaSessionManager;
import android.net.NetworkRequest;
import android.security.keystore.KeyGenParameterSpec;
import android.text.PrecomputedText;
import android.text.TextPaint;

public abstract class AndroidBuilders {

    public static void buildParams(PrecomputedText.Params.Builder builder) {
        // The built Params object is not returned, so callers get only the effects of build()
        // itself.
        builder.build();
    }

    public static void requireNetwork(JobInfo.Builder builder, NetworkRequest request) {
        builder.setRequiredNetwork(request);
    }

    /**
     * Arguments arrive as pid, uid, package name and are reordered to the constructor's order of
     * package name, pid, uid.
     */
    public static void newRemoteUserInfo(int pid, int uid, String packageName) {
        new MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
    }

    public static void enableStrongBox(KeyGenParameterSpec.Builder builder) {
        builder.setIsStrongBoxBacked(true);
    }

    public static void markImportantWhileForeground(JobInfo.Builder builder) {
        builder.setImportantWhileForeground(true);
    }

    public static PrecomputedText.Params.Builder createParamsBuilder(TextPaint paint) {
        return new PrecomputedText.Params.Builder(paint);
    }
}
