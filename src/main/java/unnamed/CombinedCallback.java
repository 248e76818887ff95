/*
 * Marker type for an object that is both a Flow and a FlowCollector.
 */
package unnamed;

public interface CombinedCallback extends kotlinx.coroutines.flow.Flow, kotlinx.coroutines.flow.FlowCollector {
}
