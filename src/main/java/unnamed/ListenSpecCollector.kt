package unnamed

/**
 * Combines the state flows of every controller of [tracker] that matches [spec]
 * and passes the combined states to [listener].
 */
class ListenSpecCollector(
    private val tracker : ConstraintsTracker,
    private val spec    : WorkSpec,
    private val listener: ListenCallback
) {

    suspend operator fun invoke() {

        val pos   = mutableListOf<Matcher2>()

        // Only controllers whose matches(spec) is true take part; when none match, allStates is an
        // empty array.
        for (ds in tracker.controllers) {
            if (ds.matches(spec)) {
                pos.add(ds)
            }
        }

        val allStates: Array<StateListener> = buildList {

            pos.mapTo(this) {
                SubscribeState(SubscribeCoroutine(it))
            }

        }.toTypedArray()

        val stateListener: StateListener = CombinedStates(allStates)

        var stateListenerFinal: StateListener = stateListener

        // A CombinedCallback is collected as it is, anything else gets wrapped first
        if (stateListener !is CombinedCallback) {
            stateListenerFinal = DistinctStates(stateListener)
        }

        // Each combined state goes to a ListenCollector together with spec, and collection runs
        // inside this suspend call.
        stateListenerFinal.collect(ListenCollector(listener, spec))

    }

}
