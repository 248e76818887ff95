package unnamed;

/**
 * After a recording's playback position was saved: the main screen's list shows the history
 * (positions, last played), so it is reloaded. Runs on the main thread.
 */
public final class HistoryUpdater {
    private HistoryUpdater() {
    }

    public static void update(PlaybackManager2 manager) {
        ChannelRepository viewModel = manager.activity.viewModel;
        if (viewModel != null) {
            viewModel.refreshAfterHistory();
        }
    }
}
