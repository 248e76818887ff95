package unnamed

/**
 * One row of the group list: the group key (a group name, or a "___HEADER_..." section key) and
 * its hidden state (1 = hidden, shown with a cross in edit mode; 0 = visible).
 */
data class GroupIndexEntry(@JvmField val name: String, @JvmField val hidden: Int)
