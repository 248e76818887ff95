package unnamed;

/**
 * Adds an arity query to kotlin.Function; no other members are declared.
 */
public interface ArityFunction extends kotlin.jvm.internal.FunctionBase {
   int getArity();
}
