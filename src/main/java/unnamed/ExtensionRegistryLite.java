/*
 * Holds a process-wide registry singleton. An empty instance is built when the class loads, and
 * getInstance chooses the generated instance once and caches it. It prefers a registry obtained by
 * reflection and otherwise uses the empty one.
 */
package unnamed;

import java.util.Collections;

public final class ExtensionRegistryLite {
    public static volatile ExtensionRegistryLite generatedInstance;
    public static final ExtensionRegistryLite emptyInstance;

    static {
        ExtensionRegistryLite registry = new ExtensionRegistryLite();
        Collections.emptyMap();
        emptyInstance = registry;
    }

    // Lazily resolves the registry through reflection, falling back to the empty instance.
    public static ExtensionRegistryLite getInstance() {
        ExtensionRegistryLite lite = generatedInstance;
        // Double-checked locking: the volatile field lets later calls skip the lock once it is
        // set. The second read inside synchronized stops two threads from both resolving.
        if (lite == null) {
            synchronized (ExtensionRegistryLite.class) {
                lite = generatedInstance;
                if (lite == null) {
                    ExtensionRegistryLite bLite = null;
                    Class<?> myClass = RegistryFactoryRef.factoryClass;
                    if (myClass != null) {
                        try {
                            // Any failure in the reflective lookup or call is swallowed, leaving
                            // bLite null, so the empty instance is used instead.
                            bLite = (ExtensionRegistryLite) myClass.getDeclaredMethod("getEmptyRegistry", new Class[0]).invoke(null, new Object[0]);
                        } catch (Exception unused) {
                        }
                    }
                    if (bLite != null) {
                        lite = bLite;
                    } else {
                        lite = emptyInstance;
                    }
                    // Set once; every later call returns this same object without reflection.
                    generatedInstance = lite;
                }
            }
        }
        return lite;
    }
}
