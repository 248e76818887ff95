// Cases of MainActivityAction2 that nothing constructs; kept out of the build, see README
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.media3.common.Player;
import com.drasatix.player.MainActivity;
import com.drasatix.player.R;
import java.util.Iterator;

final class MainActivityAction2Unused {
    public final int action;
    public final MainActivity activity;

    MainActivityAction2Unused(int action, MainActivity activity) {
        this.action = action;
        this.activity = activity;
    }

    public final void run() {
        switch (this.action) {
            case 27: {
                MainActivity activity = this.activity;
                int n = MainActivity.tick;
                // Any Throwable from resuming the permission flow is swallowed, so it does not
                // propagate out of run().
                try {
                    PermissionHelper.resumePermissionFlow(activity);
                }
                catch (Throwable th) {
                    // ignored
                }
                return;
            }
        }
    }
}
