/*
 * Long-press handler for an EPG grid cell. It stores the pressed entry as the controller's
 * selected program. It then opens an action dialog for future programs, or a catch-up dialog for
 * past ones, with a message when catch-up is unavailable. The start time comes from a shared
 * LongRef, so the value read is the one current at press time.
 */
package unnamed;

import android.view.View;

import com.drasatix.player.MainActivity;

public final class LongPressCatchupListener implements View.OnLongClickListener {
    public final EpgGridController controller;
    public final EpgEntry item;
    public final kotlin.jvm.internal.Ref.LongRef timestamp;
    public final Channel target;
    public final long timeoutMillis;

    public LongPressCatchupListener(EpgGridController epgGridController, EpgEntry epgEntry2, kotlin.jvm.internal.Ref.LongRef longRef, Channel channel, long j) {
        this.controller = epgGridController;
        this.item = epgEntry2;
        this.timestamp = longRef;
        this.target = channel;
        this.timeoutMillis = j;
    }

    // Upcoming programs get the scheduling dialog; past ones the catch-up dialog if the channel supports it.
    @Override
    public final boolean onLongClick(View view) {
        EpgGridController epgGridController = this.controller;
        EpgEntry epgEntry2 = this.item;
        // Selection is stored on the controller in every branch, before any dialog opens.
        epgGridController.selectedProgram = epgEntry2;
        Channel channel = this.target;
        // Compared with the wall clock at the moment of the press; a start time exactly equal to
        // now counts as past.
        if (this.timestamp.element > System.currentTimeMillis()) {
            RecordingManager recordingManager = epgGridController.activity.sessionGuard;
            if (recordingManager == null) {
                recordingManager = null;
            }
            // Overlap is checked by channel id, start, end and title. The same boolean goes to
            // LaunchAction and to showEpgActionDialog, so both see whether a matching task already
            // exists.
            boolean exists = recordingManager.hasOverlappingTask(channel.id, epgEntry2.start, epgEntry2.end, epgEntry2.title);
            // Three callbacks are built, one per dialog option: EpgProgramAction with mode 1,
            // LaunchAction with mode 0 carrying timeoutMillis, and the three-argument
            // EpgProgramAction.
            EpgProgramAction alarmCallback = new EpgProgramAction(epgGridController, channel, epgEntry2, 1);
            LaunchAction scheduleCallback = new LaunchAction(exists, epgGridController, channel, epgEntry2, this.timeoutMillis, 0);
            EpgProgramAction startCallback = new EpgProgramAction(epgGridController, epgEntry2, channel);
            EpgLoader epgGridDialogs = epgGridController.dataSource;
            epgGridDialogs.showEpgActionDialog(epgEntry2.title, alarmCallback, scheduleCallback, startCallback, exists);
        } else {
            // Past programs get the catch-up dialog only when CatchupUtils finds a catch-up URL on
            // the channel.
            if (CatchupUtils.hasCatchupUrl(channel)) {
                EpgLoader epgGridDialogs2 = epgGridController.dataSource;
                epgGridDialogs2.showCatchupDialog(epgEntry2.title, new EpgProgramAction(epgGridController, channel, epgEntry2, 3));
                return true;
            }
            MainActivity mainActivity = epgGridController.activity;
            // Looks up the message by key, with the built-in text as the fallback.
            String string = epgGridController.getStringOrDefault("catchup_not_supported", "Nicht unterst\u00fctzt");
            AppUtils3.showMessage(mainActivity, string);
        }
        // Returns true on every path, consuming the long press so no ordinary click follows it.
        return true;
    }
}
