/*
 * Value object that pairs the live channel list with the group-count list; equals and hashCode
 * both cover the two lists, so contexts with equal contents compare equal.
 */
package unnamed;

import java.util.List;

public final class GroupQueryContext {
    public final List<GroupCount> groupsWithVisibility;
    public final List<ChannelLean> liveChannels;

    public GroupQueryContext(List<ChannelLean> liveChannels, List<GroupCount> groupsWithVisibility) {
        this.liveChannels = liveChannels;
        this.groupsWithVisibility = groupsWithVisibility;
    }
    
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GroupQueryContext)) {
            return false;
        }
        GroupQueryContext groupQueryContext = (GroupQueryContext) obj;
        return StringUtils.areEqual(this.liveChannels, groupQueryContext.liveChannels) && StringUtils.areEqual(this.groupsWithVisibility, groupQueryContext.groupsWithVisibility);
    }
    
    @Override
    public final int hashCode() {
        // Channels are weighted by 31 and the groups are added: channel hash 2 and group hash 5
        // give 2*31+5 = 67. Both lists must be non-null here.
        return this.groupsWithVisibility.hashCode() + (this.liveChannels.hashCode() * 31);
    }
    
    @Override
    public final String toString() {
        return "GroupQueryContext(liveChannels=" + this.liveChannels + ", groupsWithVisibility=" + this.groupsWithVisibility + ")";
    }
}
