package unnamed;

/**
 * Combines Getter and Action2 and declares no members of its own.
 */
public interface PlaybackSource extends Getter, Action2 {
}
