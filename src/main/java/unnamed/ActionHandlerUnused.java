// Cases of ActionHandler that nothing constructs; kept out of the build, see README
package unnamed;

import android.widget.TextView;
import com.drasatix.player.R;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

final class ActionHandlerUnused {
    public final int kind;
    public final Object target;
    public final Object argument;

    ActionHandlerUnused(Object otherObj, Object thisObj, int kind) {
        this.kind = kind;
        target = otherObj;
        argument = thisObj;
    }

    public final Object invoke(Object obj) {
        switch (kind) {
            case 1:
                Throwable cause = (Throwable)obj;
                HandlerDispatchContext context = (HandlerDispatchContext) target;
                // Removes the pending runnable when the operation ends, so it cannot run after
                // that.
                context.handler.removeCallbacks((DispatchRunnable3) argument);
                return UnitValue.INSTANCE;
            default:
                PlaylistEntity playlistEntity = (PlaylistEntity) obj;
                Iterable iterable = (ArrayList) target;
                // Names keep the playlist order, so a picked index maps back to the same list.
                List names = new ArrayList(IterableUtils2.sizeOrDefault(iterable, 10));
                Iterator it = iterable.iterator();
                while (it.hasNext()) {
                    names.add(((PlaylistEntity) it.next()).name);
                }
                PlaylistSettingsController controller = (PlaylistSettingsController) argument;
                UserController userController = controller.notifier;
                MainActivity activity = controller.activity;
                String label = activity.getString(R.string.wiedergabelisten);
                // Locale.ROOT keeps the upper-casing independent of the device locale.
                String upperLabel = label.toUpperCase(Locale.ROOT);
                userController.showPicker(upperLabel, names, new PlaylistActionHandler(controller, 4));
                return UnitValue.INSTANCE;
        }
    }
}
