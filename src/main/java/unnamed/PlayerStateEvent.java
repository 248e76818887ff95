/*
 * Adapts one SimpleBasePlayer.State to ListenerSet.Event so that a ListenerSet can deliver it. The
 * set calls invoke once per registered listener, and the eventId fixed at construction picks which
 * static SimpleBasePlayer method receives the state and that listener. Because the state is
 * captured at construction, every listener receives the same snapshot, whatever the player does
 * afterwards.
 */
package unnamed;

import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.util.ListenerSet;

public final class PlayerStateEvent implements ListenerSet.Event {
    /**
     * Values 0 to 25 each select their own method; any other value, negative ones included, falls
     * to the default case.
     */
    public final int eventId;
    /**
     * This state is shared by every invocation of this event, and the class never replaces it.
     */
    public final SimpleBasePlayer.State state;

    public PlayerStateEvent(SimpleBasePlayer.State state, int i) {
        this.eventId = i;
        this.state = state;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        int i = eventId;
        SimpleBasePlayer.State state = this.state;
        // Each case returns right after its call, so exactly one method runs per listener. A new
        // id needs its own case before default, which would otherwise absorb it.
        switch (i) {
            case 0:
                SimpleBasePlayer.C1(state, (Player.Listener) obj);
                return;
            case 1:
                SimpleBasePlayer.bo(state, (Player.Listener) obj);
                return;
            case 2:
                SimpleBasePlayer.ao(state, (Player.Listener) obj);
                return;
            case 3:
                SimpleBasePlayer.eo(state, (Player.Listener) obj);
                return;
            case 4:
                SimpleBasePlayer.El(state, (Player.Listener) obj);
                return;
            case 5:
                SimpleBasePlayer.Do(state, (Player.Listener) obj);
                return;
            case 6:
                SimpleBasePlayer.cI(state, (Player.Listener) obj);
                return;
            case 7:
                SimpleBasePlayer.eI(state, (Player.Listener) obj);
                return;
            case 8:
                SimpleBasePlayer.bO(state, (Player.Listener) obj);
                return;
            case 9:
                SimpleBasePlayer.el(state, (Player.Listener) obj);
                return;
            case 10:
                SimpleBasePlayer.e0(state, (Player.Listener) obj);
                return;
            case 11:
                SimpleBasePlayer.E1(state, (Player.Listener) obj);
                return;
            case 12:
                SimpleBasePlayer.A0(state, (Player.Listener) obj);
                return;
            case 13:
                SimpleBasePlayer.EI(state, (Player.Listener) obj);
                return;
            case 14:
                SimpleBasePlayer.CO(state, (Player.Listener) obj);
                return;
            case 15:
                SimpleBasePlayer.CI(state, (Player.Listener) obj);
                return;
            case 16:
                SimpleBasePlayer.f0(state, (Player.Listener) obj);
                return;
            case 17:
                SimpleBasePlayer.eO(state, (Player.Listener) obj);
                return;
            case 18:
                SimpleBasePlayer.Co(state, (Player.Listener) obj);
                return;
            case 19:
                SimpleBasePlayer.Eo(state, (Player.Listener) obj);
                return;
            case 20:
                SimpleBasePlayer.fO(state, (Player.Listener) obj);
                return;
            case 21:
                SimpleBasePlayer.DI(state, (Player.Listener) obj);
                return;
            case 22:
                SimpleBasePlayer.Al(state, (Player.Listener) obj);
                return;
            case 23:
                SimpleBasePlayer.bl(state, (Player.Listener) obj);
                return;
            case 24:
                SimpleBasePlayer.Bl(state, (Player.Listener) obj);
                return;
            case 25:
                SimpleBasePlayer.D0(state, (Player.Listener) obj);
                return;
            // Ids 26 and above land here, along with any negative value.
            default:
                SimpleBasePlayer.dI(state, (Player.Listener) obj);
                return;
        }
    }
}
