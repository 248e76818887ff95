/*
 * Single-method function that maps one ContentInfoCompat payload to another.
 */
package unnamed;

public interface Transformer {
    androidx.core.view.ContentInfoCompat transform(androidx.core.view.ContentInfoCompat payload);
}
