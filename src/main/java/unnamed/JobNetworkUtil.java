/*
 * Static helper returning the Network attached to a scheduled job's JobParameters.
 */
package unnamed;

import android.app.job.JobParameters;
import android.net.Network;

public abstract class JobNetworkUtil {
    public static Network getNetwork(JobParameters params) {
        Network net = params.getNetwork();
        return net;
    }
}
