/*
 * Single-argument Function1 whose invoke takes and returns Object.
 */
package unnamed;

public interface ValueFunction extends kotlin.jvm.functions.Function1 {
    Object invoke(Object p0);
}
