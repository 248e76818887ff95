package unnamed;

import android.widget.Toast;

import com.drasatix.player.MainActivity;

/**
 * Shows a titled message on the main screen (posted to the UI thread by ActivityCallback kind 1);
 * a display time above two seconds uses the long toast duration.
 */
public final class UiMessageTask implements Runnable {
    public final MainActivity activity;
    public final String title;
    public final String message;
    public final long durationMs;

    public UiMessageTask(MainActivity activity, String title, String message, long durationMs) {
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.durationMs = durationMs;
    }

    @Override
    public final void run() {
        if (this.activity.isFinishing()) {
            return;
        }
        String text = this.title == null || this.title.isEmpty() ? this.message : this.title + "\n" + this.message;
        Toast.makeText(this.activity, text, this.durationMs > 2000L ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
