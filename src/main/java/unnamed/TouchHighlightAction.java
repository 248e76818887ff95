/*
 * Deferred action invoked through ThunkSupplier. It carries a target, two flags and a payload
 * whose types depend on kind. Kind 1 wraps a kind 0 copy of itself in a clear-history dialog, and
 * kind 0 launches ResetHistoryPositionsLambda in a coroutine, so on that path the reset runs only
 * when the dialog invokes the wrapped action. Kind 2 finds the clicked ChannelItem in
 * MainActivity.visibleChannels and moves the adapter and the list selection to it. Every path
 * returns UnitValue.INSTANCE.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.drasatix.player.MainActivity;

import java.util.Iterator;
import java.util.List;

/**
 * Startet je nach Art eine Coroutine (Art 0), reicht eine solche Aktion an den Dispatcher weiter (Art 1)
 * oder setzt im Touch-Modus das Highlight auf den angeklickten Kanal (Art 2).
 */
public final class TouchHighlightAction implements ThunkSupplier {

    public final int kind;

    /**
     * A ChannelActionDialog for kinds 0 and 1, and a MainActivity for kind 2. invoke casts to the
     * matching type, so a mismatched pair fails there with ClassCastException.
     */
    public final Object target;

    public final boolean forceHighlight;

    public final boolean allowSearch;

    /**
     * A String handed to the reset for kinds 0 and 1; the clicked ChannelItem for kind 2.
     */
    public final Object payload;

    public TouchHighlightAction(final ChannelActionDialog target, final boolean forceHighlight, final boolean allowSearch, final String payload, final int kind) {
        this.kind = kind;
        this.target = target;
        this.forceHighlight = forceHighlight;
        this.allowSearch = allowSearch;
        this.payload = payload;
    }

    /**
     * This constructor fixes kind at 2; the other constructor takes kind from its caller.
     */
    public TouchHighlightAction(final boolean forceHighlight, final boolean allowSearch, final MainActivity target, final ChannelItem payload) {
        this.kind = 2;
        this.forceHighlight = forceHighlight;
        this.allowSearch = allowSearch;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        final int kind = this.kind;
        final UnitValue instance = UnitValue.INSTANCE;
        final Object payload = this.payload;
        final Object target = this.target;
        switch (kind) {
            case 0: {
                final ChannelActionDialog channelActionDialog = (ChannelActionDialog)target;
                final kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = kotlinx.coroutines.Dispatchers.getDefault();
                // The reset runs on IoDispatcher.instance, in the scope obtained from the dialog's
                // activity, and receives both flags and the payload string.
                CommonUtils.launchCoroutine(CommonUtils.getOrCreateInstance(channelActionDialog.activity), IoDispatcher.instance, (scope, c) -> new ResetHistoryPositionsLambda(channelActionDialog, this.forceHighlight, this.allowSearch, (String)payload).invoke(c), 2);
                return instance;
            }
            case 1: {
                final ChannelActionDialog channelActionDialog = (ChannelActionDialog)target;
                // Both flags and the payload carry over unchanged into the kind 0 action handed to
                // the dialog.
                channelActionDialog.dispatcher.showClearHistoryDialog(new TouchHighlightAction(channelActionDialog, this.forceHighlight, this.allowSearch, (String)payload, 0));
                return instance;
            }
            default: {
                // If neither flag is set, or the root layout is not in touch mode, nothing
                // changes.
                if (this.forceHighlight || this.allowSearch) {
                    final MainActivity mainActivity = (MainActivity)target;
                    final PlayerOverlayBinding binding = mainActivity.binding;
                    if (binding.rootLayout.isInTouchMode()) {
                        // With any other adapter type, channelAdapter stays null; the lookup still
                        // runs, but highlighting is then skipped.
                        final RecyclerView.Adapter adapter = mainActivity.binding.channelsList.getAdapter();
                        ChannelAdapter channelAdapter;
                        if (adapter instanceof ChannelAdapter) {
                            channelAdapter = (ChannelAdapter)adapter;
                        }
                        else {
                            channelAdapter = null;
                        }
                        final ChannelItem clicked = (ChannelItem)payload;
                        // First look the clicked channel up by URL, then fall back to its id.
                        final Iterator iterator = mainActivity.visibleChannels.iterator();
                        int touchIndex = -1;
                        int position = 0;
                        while (iterator.hasNext()) {
                            if (StringUtils.equalsNullSafe(((ChannelItem)iterator.next()).channel.url, clicked.channel.url)) {
                                touchIndex = position;
                                break;
                            }
                            ++position;
                        }
                        // The id fallback runs only for a positive id. Example: for
                        // visibleChannels [A with url a and id 5, B with url b and id 7] and a
                        // click on url c with id 7, the URL pass ends at -1 and the id pass finds
                        // 1.
                        if (touchIndex < 0 && clicked.channel.id > 0L) {
                            int idIndex = -1;
                            int idPosition = 0;
                            for (final ChannelItem channelItem : (List<ChannelItem>)mainActivity.visibleChannels) {
                                if (channelItem.channel.id == clicked.channel.id) {
                                    idIndex = idPosition;
                                    break;
                                }
                                ++idPosition;
                            }
                            touchIndex = idIndex;
                        }
                        final SupportLogger logger = SupportLogger.INSTANCE;
                        // The log string is built only while SupportLogger is active.
                        if (SupportLogger.isActive()) {
                            final Channel channel = clicked.channel;
                            final String url = channel.url;
                            final int size = mainActivity.visibleChannels.size();
                            SupportLogger.log('D', "DASH_DEBUG_SEARCH_CLICK",
                                    TextConcat.builder("\ud83c\udfaf TOUCH-HL v6 LOOKUP: clickedUrl='", url, "' clickedId=")
                                    .append(channel.id).append(" \u2192 touchIdx=").append(touchIndex).append(" (listSize=")
                                    .append(size).append(")").toString());
                        }
                        if (touchIndex >= 0 && channelAdapter != null) {
                            // The selection is set on both the adapter and the list, so they agree
                            // on touchIndex before the highlight is forced.
                            channelAdapter.setSelectedPosition(touchIndex, false);
                            channelAdapter.setEpgFocusMode(true);
                            mainActivity.binding.channelsList.setSelectedPosition(touchIndex);
                            channelAdapter.forceHighlightAtSelected();
                            // Passing TOUCH_HL as the payload lets the adapter rebind just this
                            // row, with the payload delivered in onBindViewHolder's payload list.
                            channelAdapter.notifyItemChanged(touchIndex, "TOUCH_HL");
                            if (SupportLogger.isActive()) {
                                SupportLogger.log('D', "DASH_DEBUG_SEARCH_CLICK",
                                        "\ud83c\udfaf TOUCH-HIGHLIGHT VOD/Series v6: pos=" + touchIndex + " ch='" + clicked.channel.name
                                        + "'");
                            }
                            return instance;
                        }
                        // Reached when no match was found (touchIndex is -1) or the adapter is not
                        // a ChannelAdapter; only a warning is logged.
                        if (SupportLogger.isActive()) {
                            Strings.logFormatted("\u26a0\ufe0f TOUCH-HL v6: touchIdx=", touchIndex, " \u2014 Highlight NICHT setzbar", 'W',
                                    "DASH_DEBUG_SEARCH_CLICK");
                        }
                        return instance;
                    }
                }
                return instance;
            }
        }
    }
}
