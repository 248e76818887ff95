/*
 * Function1 that ignores its argument and on every call starts a coroutine in EpgRepository3's
 * shared scope. The coroutine runs a new LoadGroupTask built from the stored kind, repository,
 * channels, query, title and category, and invoke returns whatever startCoroutine returns.
 */
package unnamed;

import java.util.List;

public final class GenerationalLoader implements kotlin.jvm.functions.Function1 {

    public final int kind;
    public final EpgRepository3 repository;
    public final List channels;
    public final String query;
    public final String title;
    public final Channel category;

    public GenerationalLoader(int kind, EpgRepository3 repository, List channels, String query, String title, Channel category) {
        this.kind = kind;
        this.repository = repository;
        this.channels = channels;
        this.query = query;
        this.title = title;
        this.category = category;
    }

    @Override
    public final Object invoke(Object arg) {
        CoroutineScope2 scope = EpgRepository3.scope;
        // A fresh task is created per call, so invoking twice starts two loads.
        return CommonUtils.startCoroutine(scope, null, 2,
                new LoadGroupTask(this.kind, this.repository, this.channels, this.query, this.title, this.category, null), 1);
    }
}
