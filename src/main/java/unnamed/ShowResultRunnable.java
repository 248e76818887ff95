/*
 * Finishes a playlist save step on whatever thread runs it. If the shared Holder carries an error,
 * it re-enables the button, shows the error in a toast and refocuses the input. Otherwise it shows
 * the progress view and starts a SaveTask on the IO dispatcher with the captured text and numbers.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drasatix.player.R;

public final class ShowResultRunnable implements Runnable
{
	public final Holder state;
	public final TextView button;
	public final PlaylistSettingsController host;
	public final EditText input;
	public final String text1;
	public final String text2;
	public final int intArg1;
	public final int intArg2;
	public final PlaylistEntity profile;

	public ShowResultRunnable(Holder state, TextView button, PlaylistSettingsController host, EditText input, String s, String s1, int i, int j, PlaylistEntity g)
	{
		this.state = state;
		this.button = button;
		this.host = host;
		this.input = input;
		text1 = s;
		text2 = s1;
		intArg1 = i;
		intArg2 = j;
		profile = g;
	}

	@Override
	public final void run()
	{
		Holder holder = state;
		Object obj = holder.element;
		// A non-null element is formatted into the fehler string as the error, and the save is
		// skipped.
		if(obj != null)
		{
			button.setEnabled(true);
			button.setAlpha(1.0F);
			ToastUtils.show(host.activity, host.activity.getString(R.string.fehler, holder.element));
			input.requestFocus();
			return;
		}
		PlaylistEntity g = profile;
		// A null profile passes a null id into SaveTask.
		Long obj1 = g == null ? null : Long.valueOf(g.id);
		SaveCallback callback = new SaveCallback(host, button, 2);
		String name = text2;
		host.viewBinding.progress.setVisibility(View.VISIBLE);
		Dispatchers.scheduler.getClass();
		CommonUtils.startCoroutineWithDefaults(host.coroutineScope, IoDispatcher.INSTANCE, new SaveTask(obj1, text1, name, intArg1, intArg2, host, callback, null), 2);
	}
}
