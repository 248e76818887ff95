package unnamed;

/**
 * The activity that hosts the player screen, as the key handling sees it. KeyEventHandler holds
 * its host under this type and casts it to MainActivity where it needs the screen's state.
 */
public interface ActivityHost {
}
