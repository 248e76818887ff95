package unnamed;

/**
 * Combines Getter and kotlin.jvm.functions.Function1 and declares no members of its own.
 */
public interface PlaybackSource extends kotlin.reflect.KProperty.Getter, kotlin.jvm.functions.Function1 {
}
