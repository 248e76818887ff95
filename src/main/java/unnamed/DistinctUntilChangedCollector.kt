package unnamed

/**
 * Collector für `distinctUntilChanged()`.
 *
 * Emittiert den Wert nur wenn er sich vom letzten emittierten Wert unterscheidet;
 * suspendiert wenn der nachgelagerte Collector suspendiert.
 */
internal class DistinctUntilChangedCollector(
    private val source: FlowCollectorWrapper,
    private val lastValue: Ref<Any?>,
    private val downstream: FlowCollector
) : FlowCollector {
    override suspend fun emit(element: Any?) {
        // NullSentinel means nothing was emitted yet, so the first value always passes, even null.
        // Later values are compared with equals, not identity.
        if (lastValue.element !== NullSentinel && lastValue.element == element) return
        lastValue.element = element
        downstream.emit(element)
    }
}
