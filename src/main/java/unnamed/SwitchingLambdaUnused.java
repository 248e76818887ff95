// Cases of SwitchingLambda that nothing constructs; kept out of the build, see README
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwner;
import com.drasatix.player.R;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class SwitchingLambdaUnused {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    SwitchingLambdaUnused(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    public final Object invoke() {
        switch (this.kind) {
            case 0:
                PrewarmManager streamPrewarmer = (PrewarmManager) this.first;
                Channel channel = (Channel) this.second;
                Recording recording = (Recording) this.third;
                // Cleared before the play call so that call does not pick up a seek position left
                // over from an earlier stream.
                streamPrewarmer.httpClient.pendingSeekPosition = 0L;
                SchedulerDispatcher defaultScheme = AppDefaults.defaultScheme;
                // The record update runs on the IO dispatcher. It is launched first, but playback
                // below does not wait for it.
                CommonUtils.startCoroutineWithDefaults(streamPrewarmer.scope, IoDispatcher.instance, new PlaybackRecordUpdater(streamPrewarmer, recording, null), 2);
                PlaybackManager2.playWithDefaults(streamPrewarmer.httpClient, channel, false, false, 12);
                return UnitValue.INSTANCE;
        }
        return UnitValue.INSTANCE;
    }
}
