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

    public MultiActionCallback2(Object obj, Object obj2, Object obj3, int i) {
        this.caseId = i;
        this.captured1 = obj;
        this.captured2 = obj2;
        this.captured3 = obj3;
    }

    @Override
    public final Object invoke(Object obj) {
        UnitValue unitValue = UnitValue.INSTANCE;
        Object obj3 = this.captured2;
        Object obj4 = this.captured3;
        Object obj5 = this.captured1;
        switch (this.caseId) {
            case 0: {
                // obj is an index into the captured list of SmbFile. The read runs in a newly
                // created IO scope, not the caller's scope.
                int intValue = (Integer) obj;
                SmbFile smbFile = (SmbFile) ((List) obj5).get(intValue);
                kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = AppDefaults.defaultScheme;
                kotlinx.coroutines.CoroutineScope ioScope = MathUtils2.createScope(IoDispatcher.IO);
                CommonUtils.startCoroutineWithDefaults(ioScope, null, new SmbFileReadSuspendLambda(smbFile, (FileBrowserHelper) obj3, (ThunkSupplier) obj4, null), 3);
                return unitValue;
            }
            case 1: {
                List list = (List) obj;
                ChannelActionDialog controller = (ChannelActionDialog) obj5;
                // The dialog lists names; the channel lists read the saved order back as channel ids.
                List<String> ids = new ArrayList<>();
                for (Object name : list) for (ChannelItem row : controller.activity.visibleChannels)
                    if (row.channel.name.equals(name) && !ids.contains(String.valueOf(row.channel.id))) { ids.add(String.valueOf(row.channel.id)); break; }
                // Refresh the repository after the group update, then pass -1 to onIndexChanged to
                // reset the selected index.
                controller.settings.saveChannelOrder((String) obj3, (String) obj4, ids);
                ChannelRepository repository = controller.viewModel;
                repository.refreshChannels();
                repository.notifyChanged();
                // The shown group is loaded again in the saved order (the repository reloads only its own group).
                controller.activity.loadChannels(0, false, true);
                Integer resetIndex = -1;
                controller.extraB.invoke(resetIndex);
                return unitValue;
            }
            case 3: {
                String input = (String) obj;
                int marker = MainActivity.initMarker;
                // Blank input falls back to the text held in the captured Holder.
                String text = StringUtils2.isBlank(input) ? (String) ((Holder) obj5).element : input;
                MainActivity activity = (MainActivity) obj3;
                PlaylistSettingsController overlay = activity.currentProfile;
                ActivityCallback2 callback = new ActivityCallback2(3, activity);
                PlaylistSettingsController.addNetworkPlaylist(overlay, text, (String) obj4, "", 24, 0, 24.0F, 0, null, null, null, null, true, true, false, callback,
                        24576);
                return unitValue;
            }
        }
        return unitValue;
    }
}
