/*
 * Hooks an AppCompat activity's delegate into layout inflation and state saving when
 * installFactory is called. The delegate becomes the inflater's Factory2 only if no factory is set
 * yet. A fixed key is then registered with the activity's state registry, and the delegate is
 * created last.
 */
package unnamed;

import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.AppCompatDelegateImpl;

public final class ActivityFactoryInstaller implements ActivityHook {
    public final AppCompatActivity activity;

    public ActivityFactoryInstaller(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override // unnamed.ActivityHook
    public final void installFactory() {
        AppCompatActivity activity = this.activity;
        AppCompatDelegate appCompatDelegate = activity.getDelegate();
        // The inflater is taken from the delegate's own context, so the delegate must be an
        // AppCompatDelegateImpl or this cast throws.
        LayoutInflater from = LayoutInflater.from(((AppCompatDelegateImpl) appCompatDelegate).mContext);
        if (from.getFactory() == null) {
            from.setFactory2((AppCompatDelegateImpl) appCompatDelegate);
        } else {
            LayoutInflater.Factory2 factory2 = from.getFactory2();
            if (factory2 instanceof AppCompatDelegateImpl) {
            }
        }
        ((StateRegistry) activity.stateRegistryController.registry).registerFactory("androidx:appcompat");
        appCompatDelegate.create();
    }
}
