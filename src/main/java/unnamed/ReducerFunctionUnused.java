// Cases of ReducerFunction that nothing constructs; kept out of the build, see README
package unnamed;

import java.util.LinkedHashMap;
import java.util.List;

final class ReducerFunctionUnused implements kotlin.jvm.functions.Function2
{
    public final int mode;
    public final Object $callbacks;

    ReducerFunctionUnused(final int mode, final Object $callbacks) {
        this.mode = mode;
        this.$callbacks = $callbacks;
    }

    @Override
    public final Object invoke(final Object o, final Object o1) {
        Object found = null;
        final UnitValue unit = UnitValue.INSTANCE;
        boolean z = true;
        final Object $callbacks = this.$callbacks;
        switch (this.mode) {
            case 0: {
                final String s = (String)o;
                // Only the first list element is checked. An empty list gives a null channel,
                // which skips matchesManifestType and looks up null in the set.
                final ChannelItem channelItem = (ChannelItem)kotlin.collections.CollectionsKt.firstOrNull((List)o1);
                Channel channel;
                if (channelItem != null) {
                    channel = channelItem.channel;
                }
                else {
                    channel = null;
                }
                final java.util.Set set = ChannelRepository.FILTERED_MANIFEST_TYPES;
                final boolean contained = set.contains(channel != null ? channel.manifestType : found);
                final int matches = channel != null && ChannelFilter.matchesManifestType(channel) ? 1 : 0;
                // True when the manifest type is filtered, the channel matches ChannelFilter, or s
                // is excluded.
                return !contained && matches == 0 && !((ChannelRepository)$callbacks).isExcluded(s) ? false : z;
            }
        }
        return unit;
    }
}
