package unnamed;

import android.view.View;

import com.drasatix.player.MainActivity;

import java.util.List;

import kotlin.Unit;

/**
 * Voice-search steps run on the UI thread:
 * 0 shows the recognized (or partial) text in the voice overlay,
 * 1 shows a message (recognizer error, no recognition service),
 * 2 switches to the group with the given name,
 * 3 opens the search dialog with the spoken query; a picked channel is played, a picked programme
 *   is shown in the EPG detail.
 */
public final class OpenSearchTask implements Runnable {
    /** EPG window of the search results: the next 24 hours. */
    private static final long SEARCH_WINDOW_MS = 86_400_000L;

    public final MainActivity activity;
    public final String text;
    public final int kind;

    public OpenSearchTask(MainActivity activity, String text, int kind) {
        this.activity = activity;
        this.text = text;
        this.kind = kind;
    }

    @Override
    public final void run() {
        MainActivity a = this.activity;
        switch (this.kind) {
            case 0:
                a.binding.voiceOverlayBinding.voiceResultText.setText(text);
                a.binding.voiceOverlayBinding.voiceResultText.setVisibility(View.VISIBLE);
                return;
            case 1:
                a.binding.voiceOverlayBinding.voiceStatusText.setText(text);
                a.showNotification(text);
                return;
            case 2: {
                List<String> groups = a.getGroupList();
                int index = groups.indexOf(text);
                a.setCurrentGroup(text);
                a.selectGroup(index);
                return;
            }
            case 3: {
                EpgLoader dialogs = a.overlayDeps;
                if (dialogs == null || a.database == null) {
                    return;
                }
                long now = System.currentTimeMillis();
                dialogs.showSearchDialog(a.database, now, now + SEARCH_WINDOW_MS,
                        channel -> {
                            a.playChannel((Channel) channel, false);
                            return Unit.INSTANCE;
                        },
                        (channel, entry) -> {
                            if (a.epgRepository != null) {
                                EpgDetailController.renderEntry(a.epgRepository, (EpgEntry) entry, a.playlistTimeshiftMs, ((Channel) channel).logoUrl, false, (Channel) channel, false, false, false, 224);
                            }
                            return Unit.INSTANCE;
                        },
                        text);
                return;
            }
            default:
                throw new IllegalStateException("OpenSearchTask: no step " + this.kind);
        }
    }
}
