/*
 * Turns the series-rule dialog's inputs into a SeriesRule when its button is clicked and hands the
 * rule to a coroutine. Values the dialog doesn't edit are copied from existing when it is given,
 * and otherwise filled with defaults for a new rule. The task's kind decides the route: kind 4
 * runs seriesTimerCreator on the EPG activity's lifecycle scope, and any other kind runs
 * ruleUpdateTask on ScheduledRecordingsView's scope.
 */
package unnamed;

import androidx.lifecycle.LifecycleCoroutineScope;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.drasatix.player.database.AppDatabase;

import java.util.ArrayList;
import java.util.Locale;

public final class SaveSettingsClickListener implements DialogInterface.OnClickListener {
    public final EditText nameField;
    public final EditText categoryField;
    /**
     * Parallel to checkboxes: flagValues[i] is the bit added when the i-th view is checked, so it
     * needs at least as many entries as checkboxes.
     */
    public final int[] flagValues;
    public final Channel fallback;
    public final String defaultName;
    public final SeriesRule existing;
    /**
     * TextViews whose tag holds Boolean.TRUE when checked.
     */
    public final ArrayList checkboxes;
    public final EditText valueField;
    public final EditText limitField;
    public final Spinner modeSpinner;

    public final DocumentHolder task;
    public SaveSettingsClickListener(EditText nameField, EditText categoryField, ArrayList checkboxes, int[] flagValues, EditText valueField, EditText limitField, SeriesRule existing, Channel fallback, String defaultName, Spinner modeSpinner, DocumentHolder task) {
        this.nameField = nameField;
        this.categoryField = categoryField;
        this.checkboxes = checkboxes;
        this.flagValues = flagValues;
        this.valueField = valueField;
        this.limitField = limitField;
        this.existing = existing;
        this.fallback = fallback;
        this.defaultName = defaultName;
        this.modeSpinner = modeSpinner;
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        String name = LogFormatter.textOf(this.nameField);
        // Category is lowercased with Locale.ROOT so the result does not depend on the device
        // language. A blank name or category returns without building a rule.
        String category = LogFormatter.textOf(this.categoryField).toLowerCase(Locale.ROOT);
        if (StringUtils2.isBlank(name) || StringUtils2.isBlank(category)) {
            return;
        }
        int size = this.checkboxes.size();
        int selectedFlags = 0;
        for (int i3 = 0; i3 < size; i3++) {
            Object tag = ((TextView) this.checkboxes.get(i3)).getTag();
            // Tags that are missing or not Boolean count as unchecked. For example, with flag
            // values 1, 2 and 4 and the first and third boxes checked, selectedFlags is 1 | 4 = 5.
            if (StringUtils.areEqual(tag instanceof Boolean ? (Boolean) tag : null, Boolean.TRUE)) {
                selectedFlags |= this.flagValues[i3];
            }
        }
        // no box checked means all flags
        int flags = selectedFlags == 0 ? 127 : selectedFlags;
        Integer intOrNull = IntParser.parseIntOrNull(this.valueField.getText().toString());
        // Unparsable text gives 50, and numbers are clamped, so 250 becomes 100 and 0 becomes 1.
        int value = intOrNull != null ? MathUtils2.coerceIn(intOrNull.intValue(), 1, 100) : 50;
        Integer intOrNull2 = IntParser.parseIntOrNull(this.limitField.getText().toString());
        // Negative limits become 0, and unparsable text also yields 0.
        if (intOrNull2 != null && intOrNull2.intValue() < 0) {
            intOrNull2 = 0;
        }
        int limit = intOrNull2 != null ? intOrNull2.intValue() : 0;
        SeriesRule seriesRule = this.existing;
        long ruleId = seriesRule != null ? seriesRule.ruleId : 0L;
        // A new rule takes the fallback channel's id, or 0 when there is no fallback channel.
        long channelId = seriesRule != null ? seriesRule.channelId : this.fallback != null ? this.fallback.id : 0L;
        String str = this.defaultName;
        // The assignment inside the condition takes the existing rule's channel name and reverts
        // to defaultName when that name is null. New rules use defaultName.
        if (seriesRule != null && (str = seriesRule.channelName) == null) {
            str = this.defaultName;
        }
        // The mode is stored as the spinner's position index, so reordering the spinner items
        // changes what saved values mean.
        int selectedItemPosition = this.modeSpinner.getSelectedItemPosition();
        boolean enabled = seriesRule != null ? seriesRule.enabled : true;
        long createdAt = seriesRule != null ? seriesRule.createdAt : System.currentTimeMillis();
        long lastMatchedAt = seriesRule != null ? seriesRule.lastMatchedAt : 0L;
        int totalRecorded = seriesRule != null ? seriesRule.totalRecorded : 0;
        SeriesRule seriesRule2 = new SeriesRule(ruleId, name, category, channelId, str, selectedItemPosition, flags, -1, -1, value, limit, 0, enabled, createdAt, lastMatchedAt, totalRecorded, 0L);

        DocumentHolder task = this.task;
        // task.first and task.second are cast according to kind, so a DocumentHolder with
        // mismatched contents throws ClassCastException here.
        if (task.kind == 4) {
            final EpgGridController grid = (EpgGridController) task.first;
            LifecycleCoroutineScope lifecycleScope = CommonUtils.getOrCreateInstance(grid.activity);
            final SeriesTimerScheduler scheduler = (SeriesTimerScheduler) task.second;
            CommonUtils.startCoroutineWithDefaults(lifecycleScope, null, (kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super kotlin.Unit>, Object>) (scope, continuation) -> SeriesTimerCreatorKt.seriesTimerCreator(grid, seriesRule2, scheduler, continuation), 3);
        } else {
            kotlinx.coroutines.CoroutineScope scopeIO = ScheduledRecordingsView.scope;
            final LayoutSetupAction grid = (LayoutSetupAction) task.first;
            final AppDatabase db = (AppDatabase) task.second;
            CommonUtils.startCoroutineWithDefaults(scopeIO, null, (kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super kotlin.Unit>, Object>) (scope, continuation) -> RuleUpdateTaskKt.ruleUpdateTask(grid, db, seriesRule2, continuation), 3);
        }
    }
}
