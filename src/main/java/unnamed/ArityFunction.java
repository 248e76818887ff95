package unnamed;

/**
 * Adds an arity query to BaseListener; no other members are declared.
 */
public interface ArityFunction extends BaseListener {
   int getArity();
}
