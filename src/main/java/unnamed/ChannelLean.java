/*
 * Immutable value holding one channel's id, group, name, m3uIndex, optional channelNumber and
 * playlistId, with equals, hashCode and toString each built from these six fields.
 */
package unnamed;

public final class ChannelLean {
   public final long id;
   public final String group;
   public final String name;
   public final int m3uIndex;
   /**
    * Boxed so it can be null; hashCode maps null to 0, and equals compares it through
    * StringUtils.areEqual like the two strings.
    */
   public final Integer channelNumber;
   public final long playlistId;

   public ChannelLean(long id, String group, String name, int m3uIndex, Integer channelNumber, long playlistId) {
      this.id = id;
      this.group = group;
      this.name = name;
      this.m3uIndex = m3uIndex;
      this.channelNumber = channelNumber;
      this.playlistId = playlistId;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ChannelLean)) {
         return false;
      } else {
         ChannelLean channel = (ChannelLean)other;
         // Fields are checked in declaration order and the first difference returns false; the
         // primitive fields use direct comparison, while the reference fields go through
         // StringUtils.areEqual.
         if (this.id != channel.id) {
            return false;
         } else if (!StringUtils.areEqual(this.group, channel.group)) {
            return false;
         } else if (!StringUtils.areEqual(this.name, channel.name)) {
            return false;
         } else if (this.m3uIndex != channel.m3uIndex) {
            return false;
         } else if (!StringUtils.areEqual(this.channelNumber, channel.channelNumber)) {
            return false;
         } else {
            return this.playlistId == channel.playlistId;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Draws on exactly the fields equals compares; a null channelNumber contributes 0 to the sum
      // that is multiplied by 31 before playlistId's hash is added.
      return Long.hashCode(this.playlistId)
         + (((this.channelNumber == null ? 0 : this.channelNumber.hashCode())
                  + HashUtils.combineHash(this.m3uIndex, LogUtils.hashIntString(LogUtils.hashIntString(Long.hashCode(this.id) * 31, 31, this.group), 31, this.name), 31))
               * 31);
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("ChannelLean(id=");
      builder.append(this.id);
      builder.append(", group=");
      builder.append(this.group);
      builder.append(", name=");
      builder.append(this.name);
      builder.append(", m3uIndex=");
      builder.append(this.m3uIndex);
      builder.append(", channelNumber=");
      builder.append(this.channelNumber);
      builder.append(", playlistId=");
      // The last value and the closing parenthesis are handed to Strings.appendLongAndString
      // together with the builder, and its result is the returned text.
      return Strings.appendLongAndString(builder, this.playlistId, ")");
   }
}
