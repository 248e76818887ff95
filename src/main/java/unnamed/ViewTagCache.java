/*
 * Singleton with a static weak-key map whose entries can vanish once their keys are garbage
 * collected.
 */
package unnamed;

import java.util.WeakHashMap;

public final class ViewTagCache {
    public static final ViewTagCache instance = new ViewTagCache();

    public static final WeakHashMap cache = new WeakHashMap();
}
