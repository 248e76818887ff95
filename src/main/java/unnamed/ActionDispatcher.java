/*
 * Runs one of three actions for a playlist profile, chosen by the actionId fixed at construction,
 * each time it is invoked with a single value. Id 0 treats the value as a string and launches a
 * profile update on the controller's coroutine scope using the IO dispatcher. Id 1 treats it as a
 * profile id and starts a VPN tunnel, first asking for consent if needed. Any other id treats it
 * as a list of bouquet ids and launches the playlist selection coroutine. Every path returns the
 * unit instance.
 */
package unnamed;

import android.content.Intent;
import android.net.VpnService;

import com.drasatix.player.MainActivity;
import com.drasatix.player.R;

import java.util.List;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class ActionDispatcher implements ValueFunction {
    public final int actionId;
    public final PlaylistSettingsController controller;
    public final PlaylistEntity profile;

    public ActionDispatcher(int actionId, PlaylistEntity profile, PlaylistSettingsController controller) {
        this.actionId = actionId;
        this.controller = controller;
        this.profile = profile;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.actionId) {
            case 0:
                String str = (String) obj;
                PlaylistSettingsController playlistSettingsController = this.controller;
                UpdatePlaylistProfile update = new UpdatePlaylistProfile(this.profile, str, playlistSettingsController);
                // The launch does not wait, so invoke returns before the update has run.
                BuildersKt.launch(playlistSettingsController.coroutineScope, Dispatchers.getIO(), CoroutineStart.DEFAULT, (Function2<CoroutineScope, kotlin.coroutines.Continuation<? super kotlin.Unit>, Object>) (scope, continuation) -> update.invoke(continuation));
                return UnitValue.INSTANCE;
            case 1:
                String profileId = (String) obj;
                PlaylistSettingsController playlistSettingsController2 = this.controller;
                // VpnService.prepare returns an intent while the user's VPN consent is still
                // needed, and null once it has been granted.
                Intent intentPrepare = VpnService.prepare(playlistSettingsController2.activity);
                PlaylistEntity playlistEntity = this.profile;
                MainActivity mainActivity = playlistSettingsController2.activity;
                if (intentPrepare != null) {
                    // The server id and profile name are stored on the activity before the consent
                    // screen starts; request code 9994 identifies its result.
                    mainActivity.pendingVpnServer = profileId;
                    mainActivity.pendingVpnUser = playlistEntity.name;
                    mainActivity.startActivityForResult(intentPrepare, 9994);
                } else {
                    // Consent is already granted here, so the tunnel starts at once with the
                    // wgQuickConfig of the profile loaded by the same id.
                    VpnTunnelController.INSTANCE.startTunnel(mainActivity, profileId, new VpnProfileStore(mainActivity).loadProfile(profileId).wgQuickConfig);
                    ToastUtils.show(mainActivity, mainActivity.getString(R.string.vpn_connected));
                }
                return UnitValue.INSTANCE;
            // Every actionId other than 0 or 1 ends up here, so the value must be a List or the
            // cast throws.
            default:
                List bouquetIds = (List) obj;
                PlaylistSettingsController playlistSettingsController3 = this.controller;
                PlaylistEntity playlist = this.profile;
                BuildersKt.launch(playlistSettingsController3.coroutineScope, Dispatchers.getIO(), CoroutineStart.DEFAULT, (Function2<CoroutineScope, kotlin.coroutines.Continuation<? super kotlin.Unit>, Object>) (scope, continuation) -> PlaylistSelectionCoroutineKt.playlistSelectionCoroutine(playlistSettingsController3, bouquetIds, playlist, continuation));
                return UnitValue.INSTANCE;
        }
    }
}
