/*
 * Runs one of several callbacks, chosen by kind, on the value it is given, using target and
 * argument as context that each case casts to its own types. Kind 0 saves a group order for a
 * playlist and then refreshes the channel repository. Kind 2 passes through regex matches equal to
 * a searched value, using a shared flag. Kind 3 releases a mutex. Kind 4 fills a title and a
 * description TextView from a programme guide entry. Kinds with no case, such as 1, do nothing and
 * return UnitValue.INSTANCE.
 */
package unnamed;

import android.widget.TextView;

import com.drasatix.player.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class ActionHandler implements ValueFunction {
    public final int kind;
    /**
     * Context object whose type depends on kind: dependencies for 0, a shared BooleanRef for 2, a
     * Mutex for 3, the title TextView for 4.
     */
    public final Object target;
    /**
     * Second context value, also cast per kind: a playlist id, the searched string, the lock
     * owner, or the description TextView.
     */
    public final Object argument;

    public ActionHandler(Object otherObj, Object thisObj, int kind) {
        this.kind = kind;
        target = otherObj;
        argument = thisObj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0: {
                List list = (List) obj;
                String playlistId = (String) argument;
                AppDependencies dependencies = (AppDependencies) target;
                // The new order is stored before the repository clears its loading flag, reloads
                // its channels and notifies listeners, so the reload runs after the save.
                dependencies.streams.saveGroupOrder(playlistId, list);
                ChannelRepository repo = dependencies.preferences;
                repo.setLoading(false);
                repo.refreshChannels();
                repo.notifyChanged();
                dependencies.listState.invoke(-1);
                return UnitValue.INSTANCE;
            }
            case 2:
                // Keeps only the first match that equals the searched value
                RegexMatch res = (RegexMatch) obj;
                kotlin.jvm.internal.Ref.BooleanRef refAdded = (kotlin.jvm.internal.Ref.BooleanRef) target;
                String value = (String) argument;
                // The BooleanRef is shared by every call on this handler. For matches "a", "b",
                // "a" searched with "a", the calls return "a", "", "".
                String result = "";
                if (!refAdded.element && res.matcher.group().equals(value)) {
                    refAdded.element = true;
                    result = res.matcher.group();
                }
                return result;
            case 3:
                Throwable error = (Throwable) obj;
                ((kotlinx.coroutines.sync.Mutex) target).unlock(argument);
                return UnitValue.INSTANCE;
            case 4:
                EpgEntry epgEntry = (EpgEntry) obj;
                // A missing entry or a null meta line both become "", which later hides the title
                // view.
                String title = epgEntry != null ? EpgFormat.buildMetaLine(epgEntry) : null;
                if (title == null) {
                    title = "";
                }
                TextView titleView = (TextView) target;
                TextView descriptionView = (TextView) argument;
                String joined = null;
                if (epgEntry != null) {
                    List lines = new ArrayList();
                    String director = epgEntry.director;
                    // A blank director is treated like a missing one, so no "Regie: " line with
                    // nothing after it is produced.
                    if (director == null || director.length() <= 0) {
                        director = null;
                    }
                    String directorLine = director != null ? "Regie: " + director : null;
                    if (directorLine != null) {
                        lines.add(directorLine);
                    }
                    String actors = epgEntry.actors;
                    if (actors == null || actors.length() <= 0) {
                        actors = null;
                    }
                    String actorsLine = actors != null ? "mit " + actors : null;
                    if (actorsLine != null) {
                        lines.add(actorsLine);
                    }
                    // Lines are joined with " · ", so director "A" and actors "B" give "Regie: A ·
                    // mit B".
                    joined = CollectionUtils3.join(lines, " \u00b7 ", null, null, null, 62);
                }
                // With no entry, joined stays null and the description falls back to "".
                String description = "";
                if (joined != null) {
                    description = joined;
                }
                if (titleView != null) {
                    // Visibility 0 is View.VISIBLE and 8 is View.GONE, so an empty text removes
                    // the view from the layout rather than leaving a blank gap.
                    if (title.length() > 0) {
                        titleView.setText(title);
                        titleView.setVisibility(0);
                    } else {
                        titleView.setVisibility(8);
                    }
                }
                if (descriptionView != null) {
                    if (description.length() > 0) {
                        descriptionView.setText(description);
                        descriptionView.setVisibility(0);
                    } else {
                        descriptionView.setVisibility(8);
                    }
                }
                return UnitValue.INSTANCE;
        }
        return UnitValue.INSTANCE;
    }
}
