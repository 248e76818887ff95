package unnamed

import com.drasatix.player.MainActivity
import com.drasatix.player.R

/**
 * Failover-Switch auf einen Alternativ-Server.
 *
 * Zeigt failover_switching mit dem Namen des Ersatzkanals an und startet
 * diesen über den StreamManager der Activity.
 *
 * @param mainAct Owner der StreamManager-Referenz
 * @param playback liefert die Activity für den Ressourcen-String
 * @param alternative Vorgewählter Ersatzkanal
 */
internal fun failoverSwitch(
    mainAct: MainActivity,
    playback: PlaybackManager,
    alternative: Channel
) {
    ToastUtils.show(mainAct, playback.activity.getString(R.string.failover_switching, alternative.name))
    // The notice is shown first so the user sees which channel is being started in place of the
    // current one.
    mainAct.streamManager.playItem(alternative, false, true, false)
}
