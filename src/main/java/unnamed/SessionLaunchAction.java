/*
 * Unboxes three Boolean flags and starts a coroutine on the IO dispatcher, in the activity's
 * lifecycle scope, that runs a ResetFavoritesContinuation. That continuation is built from the
 * session, the tracks, the name and the flags. Unit is returned at once, without waiting for the
 * coroutine.
 */
package unnamed;

import androidx.lifecycle.LifecycleCoroutineScope;
import java.util.List;

public final class SessionLaunchAction implements kotlin.jvm.functions.Function3 {

  public final AppDependencies session;
  public final List tracks;
  public final String sessionName;

  public SessionLaunchAction(AppDependencies session, List tracks, String sessionName) {
    this.session = session;
    this.tracks = tracks;
    this.sessionName = sessionName;
  }

  @Override
  public final Object invoke(Object obj, Object obj2, Object obj3) {
    // Each argument must be a non-null Boolean; anything else fails the cast or the unboxing
    // before the coroutine starts.
    boolean booleanValue = ((Boolean) obj).booleanValue();
    boolean booleanValue2 = ((Boolean) obj2).booleanValue();
    boolean booleanValue3 = ((Boolean) obj3).booleanValue();
    AppDependencies session = this.session;
    // The scope comes from the session's activity, so the work is bound to that activity's
    // lifecycle.
    LifecycleCoroutineScope binding = CommonUtils.getOrCreateInstance(session.activity);
    kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = AppDefaults.defaultScheme;
    IoDispatcher ioDispatcher = IoDispatcher.INSTANCE;
    // The flags are passed interleaved with the session fields (ResetFavoritesContinuation does
    // the restore), not in the order they were received.
    ResetFavoritesContinuation appDependencies6 = new ResetFavoritesContinuation(session, booleanValue, this.tracks, booleanValue2, this.sessionName, booleanValue3);
    CommonUtils.startCoroutineWithDefaults(binding, ioDispatcher, (scope, cont) -> appDependencies6.invoke(cont), 2);
    return UnitValue.INSTANCE;
  }
}
