/*
 * A Kotlin function reference to FlowCollector.emit with arity 3, held in the shared
 * EMIT_REFERENCE instance. invoke casts its first argument to the collector, calls emit with the
 * value and continuation, and returns whatever emit returns.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class EmitReference extends kotlin.jvm.internal.FunctionReferenceImpl implements kotlin.jvm.functions.Function3 {
	public static final EmitReference EMIT_REFERENCE;

	@Override
	public final Object invoke(final Object o, final Object o2, final Object o3) {
		return ((FlowCollector) o).emit(o2, (Continuation) o3);
	}

	static {
		EMIT_REFERENCE = new EmitReference(3, FlowCollector.class, "emit", "emit(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);
	}

	public EmitReference(final int n, final Class clazz, final String s, final String s2, final int n2) {
		super(n, clazz, s, s2, n2);
	}

}
