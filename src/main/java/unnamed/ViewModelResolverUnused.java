// Members of ViewModelResolver that nothing constructs or calls; kept out of the build, see README
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.os.Handler;
import android.view.Window;
import com.drasatix.player.MainActivity;
import java.util.Map;

/**
 * Finds or builds the object stored under a string key in store. It checks that object against a
 * TypeToken and asks factory for a new one when it does not match.
 */
final class ViewModelResolverUnused {
    /**
     * Unlike factory and store, this field is not final. create copies it into a new TypeContext
     * for each build.
     */
    public Object creationExtras;
    public final Object factory;
    public final Object store;

    /**
     * All three arguments are kept as Object and cast back in create, so those casts rely on the
     * types taken here.
     */
    ViewModelResolverUnused(ResourceRegistry resourceRegistry, ClassResolverContract classResolverContract, CreationExtrasHolder creationExtrasHolder) {
        this.store = resourceRegistry;
        this.factory = classResolverContract;
        this.creationExtras = creationExtrasHolder;
    }

    public CloseableRegistry create(TypeToken typeToken, String str) {
        boolean z;
        ResourceRegistry resourceRegistry = (ResourceRegistry) this.store;
        // A missing key gives null here. For a type outside typeIds, isInstance(null) is false, so
        // a new object gets built.
        CloseableRegistry registry = (CloseableRegistry) resourceRegistry.entries.get(str);
        Map map = TypeToken.typeIds;
        Class cls = typeToken.rawType;
        // Types listed in typeIds are checked by the number stored for them. All others are
        // checked by class, with a primitive raw type mapped through PrimitiveMapper.boxedType
        // first, since Class.isInstance is always false for a primitive class.
        Object num = (Integer) map.get(cls);
        if (num != null) {
            z = CommonUtils.isFunctionOfArity(((Integer) num).intValue(), registry);
        } else {
            Class target = cls.isPrimitive() ? HeaderNameUtil.resolveClass(PrimitiveMapper.boxedType(cls)) : cls;
            z = target.isInstance(registry);
        }
        ClassResolverContract classResolverContract = (ClassResolverContract) this.factory;
        // On a match the stored object is returned unchanged. The block below only runs when
        // factory is a SavedStateOwner with a non-null lifecycle and the object carries an
        // unattached tag.
        if (z) {
            if (classResolverContract instanceof SavedStateOwner) {
                SavedStateOwner savedStateOwner = (SavedStateOwner) classResolverContract;
                ProviderHolder savedStateRegistryController = savedStateOwner.lifecycle;
                if (savedStateRegistryController != null) {
                    FactoryRegistry factoryRegistry = savedStateOwner.factories;
                    SavedStateTag savedStateTag = (SavedStateTag) registry.getCloseable("androidx.lifecycle.savedstate.vm.tag");
                    if (savedStateTag != null && !savedStateTag.attached) {
                        if (savedStateTag.attached) {
                            throw new IllegalStateException("Already attached to lifecycleOwner");
                        }
                        // Once the tag is marked attached, a later create for the same key skips
                        // this registration.
                        savedStateTag.attached = true;
                        savedStateRegistryController.setListener(savedStateTag);
                        SavedStateHandleHolder providerArgsHolder = savedStateTag.handle;
                        factoryRegistry.register(savedStateTag.key, providerArgsHolder.provider);
                        LifecycleState2 currentState = savedStateRegistryController.createProvider();
                        // In the INITIALIZED state, or at STARTED or later, the registry is
                        // drained at once. Otherwise a LifecycleObserverAdapter is set on the
                        // controller instead.
                        if (currentState == LifecycleState2.INITIALIZED || currentState.isAtLeast(LifecycleState2.STARTED)) {
                            factoryRegistry.drain();
                        } else {
                            savedStateRegistryController.setListener(new LifecycleObserverAdapter(savedStateRegistryController, factoryRegistry, 1));
                        }
                    }
                }
            }
            return registry;
        }
        TypeContext creationExtras = new TypeContext((CreationExtrasHolder) this.creationExtras);
        // The key reaches the factory through the extras under StreamManager.VERSION_21.
        creationExtras.set(StreamManager.VERSION_21, str);
        // Falls back to older factory methods when the newer ones are not implemented.
        try {
            // AbstractMethodError arises when the factory's class lacks the method, so each older
            // signature is tried in turn. The last call gets no extras.
            registry = classResolverContract.createWithContext(typeToken, creationExtras);
        } catch (AbstractMethodError e) {
            try {
                registry = classResolverContract.createLegacy(typeToken.getRawType(), creationExtras);
            } catch (AbstractMethodError e2) {
                registry = classResolverContract.createDefault(typeToken.getRawType());
            }
        }
        // A new object is stored only after a factory call returned without throwing. Any entry it
        // replaces has clear called on it.
        CloseableRegistry previous = (CloseableRegistry) resourceRegistry.entries.put(str, registry);
        if (previous != null) {
            previous.clear();
        }
        return registry;
    }
}
