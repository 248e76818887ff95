// Cases of NavDrawerListener that nothing constructs; kept out of the build, see README
package unnamed;

import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import com.drasatix.player.MainActivity;
import com.google.android.material.navigation.NavigationView;
import java.util.Objects;

/** Kind 2 and other kinds of NavDrawerListener (a NavigationView owner, library-internal fields). */
final class NavDrawerListenerUnused {
    public final int kind;
    public final Object owner;

    NavDrawerListenerUnused(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    public void onDrawerOpened(View drawerView) {
        switch (this.kind) {
            case 2:
                NavigationView navigationView = (NavigationView) this.owner;
                // Reacts only to its own drawer. Other drawers are ignored.
                if (drawerView == navigationView) {
                    ChangeHandler changeHandler = navigationView.Bl;
                    Objects.requireNonNull(changeHandler);
                    drawerView.post(new DispatchRunnable(3, changeHandler));
                    break;
                }
                break;
        }
    }

    public final void onDrawerClosed(View drawerView) {
        switch (this.kind) {
            default:
                // Detaches the change handler's frame. Then, only when B0 is set and b1 is
                // non-zero, it resets b1 to 0 and calls AO with the current size.
                NavigationView navigationView = (NavigationView) this.owner;
                if (drawerView == navigationView) {
                    ChangeHandler changeHandler = navigationView.Bl;
                    FrameHost frameHost = (FrameHost) changeHandler.host;
                    if (frameHost != null) {
                        frameHost.detach((FrameLayout) changeHandler.frame);
                    }
                    if (navigationView.B0 && navigationView.b1 != 0) {
                        navigationView.b1 = 0;
                        navigationView.AO(navigationView.getWidth(), navigationView.getHeight());
                        break;
                    }
                }
                break;
        }
    }
}
