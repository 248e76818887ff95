/*
 * Small static wrappers for newer Android APIs. One applies a SurfaceControl transaction on the
 * next draw, and the other marks a job builder as expedited.
 */
package unnamed;

import android.app.job.JobInfo;
import android.view.AttachedSurfaceControl;
import android.view.SurfaceControl;

public abstract class ApiHelper {
    public static void applyTransaction(AttachedSurfaceControl attachedSurfaceControl, SurfaceControl.Transaction transaction) {
        attachedSurfaceControl.applyTransactionOnDraw(transaction);
    }

    public static void setExpedited(JobInfo.Builder builder) {
        builder.setExpedited(true);
    }
}
