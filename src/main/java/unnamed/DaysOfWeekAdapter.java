/*
 * Supplies one header cell per weekday for a calendar grid, starting at a chosen first day and
 * wrapping around the week. Each position maps to a Calendar day-of-week value. Each view shows
 * the narrow day name and carries the long name in its content description.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drasatix.player.R;

import java.util.Calendar;
import java.util.Locale;

public final class DaysOfWeekAdapter extends BaseAdapter {
    public final Calendar calendar = NullChecks.newCalendar(null);
    public final int firstDayOfWeek;
    /**
     * Calendar field 7 is DAY_OF_WEEK; its maximum (7 for the Gregorian calendar) is both the item
     * count and the wrap bound.
     */
    public final int daysInWeek = this.calendar.getMaximum(7);

    public final long getItemId(int i) {
        return 0;
    }

    public DaysOfWeekAdapter() {
        this.firstDayOfWeek = this.calendar.getFirstDayOfWeek();
    }

    public DaysOfWeekAdapter(int i) {
        this.firstDayOfWeek = i;
    }

    public final int getCount() {
        return this.daysInWeek;
    }

    public final Object getItem(int i) {
        // Positions at or past the length of the week have no day, so they return null.
        if (i >= this.daysInWeek) {
            return null;
        }
        int i2 = i + this.firstDayOfWeek;
        // The value wraps into 1..7: with Monday (2) as the first day, position 6 gives 8, which
        // becomes 1, Sunday.
        return Integer.valueOf(i2 > this.daysInWeek ? i2 - this.daysInWeek : i2);
    }

    public final View getView(int i, View view, ViewGroup viewGroup) {
        TextView textView = (TextView) view;
        if (view == null) {
            textView = (TextView) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mtrl_calendar_day_of_week, viewGroup, false);
        }
        int i2 = i + this.firstDayOfWeek;
        if (i2 > this.daysInWeek) {
            i2 -= this.daysInWeek;
        }
        // The shared calendar is changed on every call so that getDisplayName names the chosen
        // day.
        this.calendar.set(7, i2);
        // Style 4 is NARROW_FORMAT in the resources' configured locale, while the content
        // description below uses style 2, LONG, in the default locale.
        textView.setText(this.calendar.getDisplayName(7, 4, textView.getResources().getConfiguration().locale));
        textView.setContentDescription(
                String.format(
                        viewGroup.getContext().getString(R.string.mtrl_picker_day_of_week_column_header),
                        new Object[]{this.calendar.getDisplayName(7, 2, Locale.getDefault())}));
        return textView;
    }
}
