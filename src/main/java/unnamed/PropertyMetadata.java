/*
 * Callable metadata that reports whether a property is const or lateinit.
 */
package unnamed;

public interface PropertyMetadata extends CallableFunction {
   boolean isConst();

   boolean isLateinit();
}
