package unnamed;

import kotlin.coroutines.Continuation;

/**
 * EmitReference forwards its three-argument calls to emit on an implementation.
 */
public interface FlowCollector {

	/**
	 * Handles a value emitted from the flow.
	 *
	 * @param value The value.
	 * @param completion Completion label.
	 * @return Result of handling the emission.
	 */
	Object emit(Object value, Continuation completion);
}
