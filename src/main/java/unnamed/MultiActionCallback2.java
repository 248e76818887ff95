package unnamed;

import android.widget.TextView;

import com.drasatix.player.MainActivity;
import com.drasatix.player.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import jcifs.smb.SmbFile;

/**
 * One callback type serving several actions chosen by caseId. What captured1 to captured3 hold
 * depends on the case.
 */
public final class MultiActionCallback2 implements ValueFunction {

    public final int caseId;
    public final Object captured1;
    public final Object captured2;
    public final Object captured3;

    public MultiActionCallback2(Object captured1, Object captured2, Object captured3, int caseId) {
        this.caseId = caseId;
        this.captured1 = captured1;
        this.captured2 = captured2;
        this.captured3 = captured3;
    }

    @Override
    public final Object invoke(Object arg) {
        UnitValue unitValue = UnitValue.INSTANCE;
        switch (this.caseId) {
            case 0: {
                // arg is an index into the captured list of SmbFile. The read runs in a newly
                // created IO scope, not the caller's scope.
                int index = (Integer) arg;
                SmbFile smbFile = (SmbFile) ((List) this.captured1).get(index);
                kotlinx.coroutines.CoroutineScope ioScope = MathUtils2.createScope(IoDispatcher.IO);
                CommonUtils.startCoroutineWithDefaults(ioScope, null, new SmbFileReadSuspendLambda(smbFile, (FileBrowserHelper) this.captured2, (ThunkSupplier) this.captured3, null), 3);
                return unitValue;
            }
            case 1: {
                List names = (List) arg;
                ChannelActionDialog controller = (ChannelActionDialog) this.captured1;
                // The dialog lists names; the channel lists read the saved order back as channel ids.
                List<String> ids = new ArrayList<>();
                for (Object name : names) for (ChannelItem row : controller.activity.visibleChannels)
                    if (row.channel.name.equals(name) && !ids.contains(String.valueOf(row.channel.id))) { ids.add(String.valueOf(row.channel.id)); break; }
                // Refresh the repository after the group update, then pass -1 to onIndexChanged to
                // reset the selected index.
                controller.settings.saveChannelOrder((String) this.captured2, (String) this.captured3, ids);
                ChannelRepository repository = controller.viewModel;
                repository.refreshChannels();
                repository.notifyChanged();
                // The shown group is loaded again in the saved order (the repository reloads only its own group).
                controller.activity.loadChannels(0, false, true);
                controller.extraB.invoke(-1);
                return unitValue;
            }
            case 3: {
                String input = (String) arg;
                // Blank input falls back to the text held in the captured Holder.
                String text = StringUtils2.isBlank(input) ? (String) ((Holder) this.captured1).element : input;
                MainActivity activity = (MainActivity) this.captured2;
                PlaylistSettingsController overlay = activity.currentProfile;
                ActivityCallback2 callback = new ActivityCallback2(3, activity);
                PlaylistSettingsController.addNetworkPlaylist(overlay, text, (String) this.captured3, "", 24, 0, 24.0F, 0, null, null, null, null, true, true, false, callback,
                        24576);
                return unitValue;
            }
        }
        return unitValue;
    }
}
