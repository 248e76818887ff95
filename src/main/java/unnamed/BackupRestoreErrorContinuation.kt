package unnamed

import android.content.Context
import android.widget.TextView
import android.widget.Toast
import com.drasatix.player.R

/**
 * Fehler-Pfad der Backup-Wiederherstellung: stellt den Text des Buttons
 * wieder her, aktiviert ihn und zeigt die Fehlermeldung an.
 */
internal class BackupRestoreErrorContinuation(
    private val view: TextView,
    private val origText: CharSequence,
    private val error: Throwable,
) {
    fun run() {
        // Restoring the label and re-enabling the button lets the user retry.
        view.text = origText
        view.isEnabled = true
        // A null localizedMessage becomes an empty format argument.
        val message = view.context.getString(R.string.backup_restore_failed, error.localizedMessage ?: "")
        val context: Context = view.context
        Toast.makeText(context, message, android.widget.Toast.LENGTH_SHORT).show()
    }
}
