/*
 * Defers one SimpleBasePlayer state call until get() runs. The kind field, fixed at construction,
 * picks which static method is called and which type the stored argument is cast to. Kinds 0 to 6
 * each have their own branch, and any other value takes the TrackSelectionParameters branch.
 */
package unnamed;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.util.Size;

public final class PlayerStateUpdater implements ManagerSupplier {
  public final int kind;
  public final SimpleBasePlayer.State state;
  public final Object argument;

  public PlayerStateUpdater(SimpleBasePlayer.State state, Object argument, int kind) {
    this.kind = kind;
    this.state = state;
    this.argument = argument;
  }

  /**
   * This constructor always sets kind 5, where the argument is the player itself and is passed
   * before the state.
   */
  public PlayerStateUpdater(SimpleBasePlayer simpleBasePlayer, SimpleBasePlayer.State state) {
    this.kind = 5;
    this.argument = simpleBasePlayer;
    this.state = state;
  }

  @Override
  public final Object get() {
    // If the argument does not match its kind's cast, get() throws ClassCastException when it
    // runs, not when the object is built.
    return switch (kind) {
      case 0 -> SimpleBasePlayer.AI(state, (Size) argument);
      case 1 -> SimpleBasePlayer.b1(state, (MediaMetadata) argument);
      case 2 -> SimpleBasePlayer.C0(state, (SurfaceHolder) argument);
      case 3 -> SimpleBasePlayer.aO(state, (SurfaceView) argument);
      case 4 -> SimpleBasePlayer.B1(state, (AudioAttributes) argument);
      case 5 -> SimpleBasePlayer.Dl((SimpleBasePlayer) argument, state);
      case 6 -> SimpleBasePlayer.cO(state, (PlaybackParameters) argument);
      default -> SimpleBasePlayer.dl(state, (TrackSelectionParameters) argument);
    };
  }
}
