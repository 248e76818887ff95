package unnamed;

import com.drasatix.player.MainActivity;
import com.drasatix.player.database.AppDatabase;

/**
 * Holds a set of shared dependencies.
 */
public final class AppDependencies {
    public final MainActivity activity;
    public final AppDatabase database;
    public final ChannelRepository preferences;
    public final EpgLoader dispatcher;
    public final AppSettings streams;
    public final PaneManager playback;
    public final EpgDetailController epgLoader;
    public final PlayerOverlayBinding binding;
    public final StartupLoadJob search;
    public final MainActivityCallback primaryState;
    public final MainActivityCallback secondaryState;
    public final ActivityCallback2 listState;
    public final MainActivityCallback tertiaryState;

    /**
     * All fields are final and set only here. Nothing is checked for null, so each value is stored
     * as passed. The three MainActivityCallback fields are told apart only by position.
     */
    public AppDependencies(MainActivity activity, AppDatabase database, ChannelRepository preferences, EpgLoader dispatcher,
            AppSettings streams, PaneManager playback, EpgDetailController epgLoader, PlayerOverlayBinding binding,
            StartupLoadJob search, MainActivityCallback primaryState, MainActivityCallback secondaryState, ActivityCallback2 listState,
            MainActivityCallback tertiaryState) {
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
