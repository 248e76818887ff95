// Cases of MultiActionCallback2 that nothing constructs; kept out of the build, see README
package unnamed;

import android.widget.TextView;
import com.drasatix.player.MainActivity;
import com.drasatix.player.R;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import jcifs.smb.SmbFile;

final class MultiActionCallback2Unused {

    public final int caseId;
    public final Object captured1;
    public final Object captured2;
    public final Object captured3;

    MultiActionCallback2Unused(Object obj, Object obj2, Object obj3, int i) {
        this.caseId = i;
        this.captured1 = obj;
        this.captured2 = obj2;
        this.captured3 = obj3;
    }

    public final Object invoke(Object obj) {
        UnitValue unitValue = UnitValue.INSTANCE;
        Object obj3 = this.captured2;
        Object obj4 = this.captured3;
        Object obj5 = this.captured1;
        switch (this.caseId) {
            case 2: {
                String input = (String) obj;
                TextPromptHelper helper = (TextPromptHelper) obj5;
                OwnerScope ownerScope = CommonUtils.scopeOf(helper.owner);
                AppDispatcher defaultDispatcher = AppDefaults.defaultScheme;
                IoDispatcher ioDispatcher = IoDispatcher.IO;
                String third = (String) obj4;
                String second = (String) obj3;
                // The job runs in the owner's scope but on the IO dispatcher.
                CommonUtils.startCoroutineWithDefaults(ownerScope, ioDispatcher, new TextPromptJob(input, second, helper, third, null), 2);
                return unitValue;
            }
            case 4: {
                ChannelItem clicked = (ChannelItem) obj;
                MainActivity activity = (MainActivity) obj5;
                // Find the clicked item by channel id. The first match wins.
                Iterator iterator = activity.channelItems.iterator();
                int index = 0;
                while (true) {
                    if (!iterator.hasNext()) {
                        index = -1;
                        break;
                    }
                    if (((ChannelItem) iterator.next()).channel.id == clicked.channel.id) {
                        break;
                    }
                    index++;
                }
                if (index < 0) {
                    return unitValue;
                }
                if (index != -1) {
                    Channel channel = clicked.channel;
                    boolean wasFavorite = channel.isFavorite;
                    boolean nowFavorite = !wasFavorite;
                    // Copy of the clicked item with isFavorite inverted.
                    ChannelItem updated = ChannelItem.copy(clicked,
                            Channel.copy(channel, 0L, 0L, null, null, null, null, null, null, null, null, null, false, null,
                            null, null, nowFavorite, null, 0L, 0L, 0L, null, null, null, 0, null, 0L, -134217729, 2047));
                    List list = activity.channelItems;
                    // A new list replaces the old one instead of being mutated in place.
                    // channelItems, displayedItems and the adapter all receive the same instance.
                    ArrayList updatedList = new ArrayList<>(list);
                    updatedList.set(index, updated);
                    activity.channelItems = updatedList;
                    activity.displayedItems = updatedList;
                    ChannelListAdapter adapter = (ChannelListAdapter) obj3;
                    adapter.items = updatedList;
                    // True only while the favorites group is shown and the channel was a favorite
                    // before this toggle.
                    boolean removeFromFavorites = StringUtils.areEqual(activity.getSelectedGroup(), activity.getString(R.string.group_favorites)) && wasFavorite;
                    OwnerScope ownerScope = CommonUtils.scopeOf(activity);
                    MainActivity activity1 = (MainActivity) obj4;
                    CommonUtils.startCoroutineWithDefaults(ownerScope, null, new FavoriteToggleJob(adapter, activity, removeFromFavorites, activity1, index, clicked, nowFavorite, null), 3);
                }
                return unitValue;
            }
            case 5: {
                boolean enabled = (Boolean) obj;
                MessageOverlay overlay = (MessageOverlay) obj5;
                // Cancel the pending task before posting the update, so an older scheduled change
                // cannot run after this one.
                overlay.handler.removeCallbacks((DelayedTask) obj3);
                TextView view = (TextView) obj4;
                TextUpdateTask task = new TextUpdateTask(view, enabled, overlay, 1);
                overlay.handler.post(task);
                return unitValue;
            }
            default: {
                // A segment finished. The exit code is stored before the latch is counted down, so
                // a thread returning from await sees it.
                EncodeSession session = (EncodeSession) obj;
                ExitCode exitCode = session.getReturnCode();
                ((Holder) obj5).element = exitCode;
                SupportLogger supportLogger = SupportLogger.INSTANCE;
                boolean active = SupportLogger.isActive();
                IntHolder segmentIndex = (IntHolder) obj4;
                if (active) {
                    SupportLogger.log('D', "DASH_DEBUG_PVR_FFMPEG",
                            "[FFmpeg-COMPLETE] Segment " + segmentIndex.element + ": rc=" + session.getReturnCode() + " session=" + session.sessionId);
                }
                if (SupportLogger.isActive()) {
                    SupportLogger.log('D', "DASH_DEBUG_PVR",
                            "[Manager] \ud83d\uded1 FFmpeg-Segment " + segmentIndex.element + " beendet: " + session.getReturnCode()
                            + " (0=OK/EOF, 1=Fehler, 255=abgebrochen)");
                }
                ((CountDownLatch) obj3).countDown();
                return unitValue;
            }
        }
        return unitValue;
    }
}
