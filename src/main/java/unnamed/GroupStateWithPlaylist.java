/*
 * Holds a group's hidden state together with its first playlist id and M3U index as an immutable
 * value. Equality and hashing use all four fields, so two instances are interchangeable as map
 * keys only when every field matches.
 */
package unnamed;

public final class GroupStateWithPlaylist {
  public final int minHidden;
  public final String groupName;
  public final long firstPlaylistId;
  public final int firstM3uIndex;

  /**
   * The parameter order (minHidden, firstM3uIndex, firstPlaylistId, groupName) differs from the
   * field and toString order, so callers must not pass arguments in field order.
   */
  public GroupStateWithPlaylist(int minHidden, int firstM3uIndex, long firstPlaylistId, String groupName) {
    this.groupName = groupName;
    this.minHidden = minHidden;
    this.firstPlaylistId = firstPlaylistId;
    this.firstM3uIndex = firstM3uIndex;
  }

  public final int getFirstM3uIndex() {
    return firstM3uIndex;
  }

  public final String getGroupName() {
    return groupName;
  }

  public final int getMinHidden() {
    return minHidden;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof GroupStateWithPlaylist)) {
      return false;
    }
    GroupStateWithPlaylist groupStateWithPlaylist = (GroupStateWithPlaylist)obj;
    // groupName is compared null-tolerantly, and the three numbers are compared exactly.
    if (!StringUtils.safeEquals(groupName, groupStateWithPlaylist.groupName)) {
      return false;
    }
    if (minHidden != groupStateWithPlaylist.minHidden) {
      return false;
    }
    if (firstPlaylistId != groupStateWithPlaylist.firstPlaylistId) {
      return false;
    }
    if (firstM3uIndex != groupStateWithPlaylist.firstM3uIndex) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // The hash folds the fields with multiplier 31 in the order groupName, minHidden,
    // firstPlaylistId, firstM3uIndex, with the last one added unscaled.
    int hash = groupName.hashCode() * 31;
    int hash1 = HashUtils.mixInt(minHidden, hash, 31);
    int hash2 = HashUtils.mixLong(firstPlaylistId, hash1, 31);
    return Integer.hashCode(firstM3uIndex) + hash2;
  }

  @Override
  public String toString() {
    return CryptoProviderUtil.appendIntAndClose(new StringBuilder("GroupStateWithPlaylist(groupName=").append(groupName).append(", minHidden=").append(minHidden)
        .append(", firstPlaylistId=").append(firstPlaylistId).append(", firstM3uIndex="), firstM3uIndex, ")");
  }
}
