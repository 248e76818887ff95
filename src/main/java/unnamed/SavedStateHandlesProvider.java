/*
 * Merges saved state for a lazily built HandlesViewModel with the state the registry hands back.
 * performRestore acts only while restored is false. It copies any earlier restoredState, adds the
 * registry's bundle stored under this provider's key, and then builds the view model. saveState
 * starts from restoredState and overlays each handle's own bundle under its key. It then clears
 * restored, so the next performRestore asks the registry again.
 */
package unnamed;

import android.os.Bundle;

import java.util.Map;
import java.util.Set;

public final class SavedStateHandlesProvider implements StateProvider {
    public final LazyValue handles;
    public boolean restored;
    public Bundle restoredState;
    public final FactoryRegistry registry;

    public SavedStateHandlesProvider(FactoryRegistry factoryRegistry, StoreOwner storeOwner) {
        this.registry = factoryRegistry;
        HandlesViewModelInitializer initializer = new HandlesViewModelInitializer(storeOwner);
        this.handles = new LazyValue(initializer);
    }

    @Override
    public final Bundle saveState() {
        Bundle bundle = new Bundle();
        Bundle bundle2 = this.restoredState;
        if (bundle2 != null) {
            bundle.putAll(bundle2);
        }
        for (Map.Entry entry : (Set<Map.Entry>) ((HandlesViewModel) this.handles.getValue()).map.entrySet()) {
            String key = (String) entry.getKey();
            Bundle bundleSaveState = ((StateHandle) entry.getValue()).holder.saveState();
            // A handle whose bundle equals Bundle.EMPTY is left out. Any copy under that key taken
            // from restoredState therefore stays in the result.
            if (!StringUtils.isEqual(bundleSaveState, Bundle.EMPTY)) {
                bundle.putBundle(key, bundleSaveState);
            }
        }
        this.restored = false;
        return bundle;
    }

    public final void performRestore() {
        if (!this.restored) {
            Bundle bundleConsumeRestoredState = this.registry.consumeRestoredState("androidx.lifecycle.internal.SavedStateHandlesProvider");
            Bundle bundle = new Bundle();
            Bundle bundle2 = this.restoredState;
            if (bundle2 != null) {
                bundle.putAll(bundle2);
            }
            if (bundleConsumeRestoredState != null) {
                // The registry's values are added after the earlier ones, so on a shared key the
                // registry's bundle wins.
                bundle.putAll(bundleConsumeRestoredState);
            }
            this.restoredState = bundle;
            this.restored = true;
            // initializes the lazy view model
            HandlesViewModel viewModel = (HandlesViewModel) this.handles.getValue();
        }
    }
}
