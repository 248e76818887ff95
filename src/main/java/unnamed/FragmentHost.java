/*
 * Adapts one FragmentActivity to several host interfaces by storing it in three fields and
 * delegating each call to it. View lookup goes through findViewById, and readiness depends on the
 * activity's window. A ConfigOwner and a Handler are created once per host.
 */
package unnamed;

import android.os.Handler;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

public final class FragmentHost extends AppUtils implements FragmentHostContract, LifecycleOwner, SourceProvider, VoidAction {

    public final ConfigOwner fragmentManager;
    public final FragmentActivity contextHolder;
    public final FragmentActivity activityContext;
    public final Handler handler;
    public final FragmentActivity activity;


    public FragmentHost(FragmentActivity fragmentActivity) {
        this.activity = fragmentActivity;
        // new Handler() binds to the Looper of the constructing thread, so the host must be built
        // on a thread that has one.
        Handler handler = new Handler();
        this.fragmentManager = new ConfigOwner();
        this.contextHolder = fragmentActivity;
        AppUtils2.requireNonNull(fragmentActivity, "context == null");
        this.activityContext = fragmentActivity;
        this.handler = handler;
    }

    @Override
    public final View getChildView(int i) {
        return this.activity.findViewById(i);
    }

    @Override
    public final boolean isReady() {
        Window window = this.activity.getWindow();
        // peekDecorView does not create the decor view, so this reports false until the window has
        // built it, and also when there is no window at all.
        if (window == null || window.peekDecorView() == null) {
            return false;
        }
        return true;
    }

    @Override
    public final void ensureActivity() {
        this.activity.getClass();
    }

    @Override
    public final ResourceRegistry getResourceRegistry() {
        return this.activity.aO();
    }

    @Override
    public final ProviderHolder getProviderHolder() {
        return this.activity.B1;
    }

    @Override
    public final FactoryRegistry getSource() {
        return (FactoryRegistry) this.activity.A0.ao;
    }
}
