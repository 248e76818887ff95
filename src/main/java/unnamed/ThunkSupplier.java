/*
 * A Kotlin Function0 whose invoke takes no arguments and returns an Object.
 */
package unnamed;

public interface ThunkSupplier extends kotlin.jvm.functions.Function0 {
    Object invoke();
}
