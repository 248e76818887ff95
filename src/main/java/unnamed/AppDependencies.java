package unnamed;

import com.drasatix.player.MainActivity;
import com.drasatix.player.database.AppDatabase;

/**
 * Holds a set of shared dependencies.
 */
public final class AppDependencies {
    public final MainActivity activity;
    public final AppDatabase database;
    public final PreferenceStore preferences;
    public final UiDispatcher dispatcher;
    public final StreamRepository streams;
    public final PlaybackController playback;
    public final EpgLoader epgLoader;
    public final PlayerOverlayBinding binding;
    public final SearchHistoryManager search;
    public final StateHolder primaryState;
    public final StateHolder secondaryState;
    public final ListState listState;
    public final StateHolder tertiaryState;

    /**
     * All fields are final and set only here. Nothing is checked for null, so each value is stored
     * as passed. The three StateHolder fields are told apart only by position.
     */
    public AppDependencies(MainActivity activity, AppDatabase database, PreferenceStore preferences, UiDispatcher dispatcher,
            StreamRepository streams, PlaybackController playback, EpgLoader epgLoader, PlayerOverlayBinding binding,
            SearchHistoryManager search, StateHolder primaryState, StateHolder secondaryState, ListState listState,
            StateHolder tertiaryState) {
        this.activity = activity;
        this.database = database;
        this.preferences = preferences;
        this.dispatcher = dispatcher;
        this.streams = streams;
        this.playback = playback;
        this.epgLoader = epgLoader;
        this.binding = binding;
        this.search = search;
        this.primaryState = primaryState;
        this.secondaryState = secondaryState;
        this.listState = listState;
        this.tertiaryState = tertiaryState;
    }
}
