/*
 * Immutable bundle of a context, a name, a WorkManager WorkRequest and two boolean flags, all set
 * at construction.
 */
package unnamed;

import androidx.work.WorkRequest;
import android.content.Context;

public final class WorkRequestParams {
    public final Context context;
    public final boolean expedited;
    public final boolean immediate;
    public final String name;
    public final WorkRequest spec;

    /**
     * The constructor takes the two flags last, in a different order from the field declarations.
     */
    public WorkRequestParams(Context context, String name, WorkRequest spec, boolean expedited, boolean immediate) {
        this.context = context;
        this.name = name;
        this.spec = spec;
        this.expedited = expedited;
        this.immediate = immediate;
    }
}
