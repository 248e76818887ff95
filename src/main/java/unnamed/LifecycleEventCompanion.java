package unnamed;

/**
 * The companion object of LifecycleEvent; it holds no state.
 */
public final class LifecycleEventCompanion {
}
