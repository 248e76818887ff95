/*
 * Single-method interface that maps a SuspendingCallback to a result object, so a lambda can
 * implement it.
 */
package unnamed;

public interface ResultTransformer {
    Object transform(SuspendingCallback callback);
}
