/*
 * Feeds a RecyclerView one text item per year in calendarHost.bounds. The item count is yearCount,
 * and each position is shifted by the start year to give the year shown. Binding sets the number
 * text and a spoken description that differs for the current year.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasatix.player.R;

import java.util.Locale;

public final class YearAdapter extends RecyclerView.Adapter {
	public final DecorationConfig calendarHost;

	public YearAdapter(DecorationConfig calendarHost) {
		this.calendarHost = calendarHost;
	}

	public final int getItemCount() {
		return this.calendarHost.bounds.yearCount;
	}

	public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int i) {
		final YearViewHolder holder = (YearViewHolder)viewHolder;
		final DecorationConfig calendarHost = this.calendarHost;
		// Position p shows the start year plus p, so position 0 is the first year in range.
		i += calendarHost.bounds.start.year;
		final TextView textView = holder.textView;
		final Locale locale = Locale.getDefault();
		// Formatting with the default locale can render the year in that locale's digits.
		textView.setText((CharSequence)String.format(locale, "%d", new Object[] { i }));
		final View itemView = holder.textView;
		final Context context = itemView.getContext();
		String string;
		// The current-year description is chosen when the value today's calendar returns from
		// get(1) equals this year.
		if (NullChecks.getTodayCalendar().get(1) == i) {
			string = String.format(context.getString(R.string.mtrl_picker_navigate_to_current_year_description), new Object[] { i });
		}
		else {
			string = String.format(context.getString(R.string.mtrl_picker_navigate_to_year_description), new Object[] { i });
		}
		itemView.setContentDescription((CharSequence)string);
		final TypedHolder styles = calendarHost.styles;
		if (NullChecks.getTodayCalendar().get(1) == i) {
			final Object style = styles.currentYearStyle;
		}
		else {
			final Object style = styles.yearStyle;
		}
		throw null;
	}

	public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
		// attachToRoot is false because RecyclerView attaches item views itself, and the inflated
		// root must be a TextView for the cast to succeed.
		return new YearViewHolder((TextView)LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mtrl_calendar_year, viewGroup, false));
	}
}
