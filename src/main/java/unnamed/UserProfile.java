/*
 * Immutable value type for one user profile: id, display name, avatar icon and colour, kids flag,
 * sort order and two timestamps. copy$default builds a renamed, recoloured copy. equals, hashCode
 * and toString cover all eight fields, so two profiles are equal only when every field matches.
 */
package unnamed;

import java.util.Objects;

public final class UserProfile {
   public final long profileId;
   public final String name;
   public final String avatarIconName;
   public final String avatarColorHex;
   public final boolean isKidsProfile;
   public final int sortOrder;
   public final long createdAt;
   public final long lastActiveAt;

   public UserProfile(long profileId, String name, String avatarIconName, String avatarColorHex, boolean isKidsProfile, int sortOrder, long createdAt, long lastActiveAt) {
      this.profileId = profileId;
      this.name = name;
      this.avatarIconName = avatarIconName;
      this.avatarColorHex = avatarColorHex;
      this.isKidsProfile = isKidsProfile;
      this.sortOrder = sortOrder;
      this.createdAt = createdAt;
      this.lastActiveAt = lastActiveAt;
   }

   // copies the profile with a new name and colour; the kids flag is kept only when bit 16 of the mask is set
   public static UserProfile copy$default(UserProfile profile, String name, String avatarColorHex, int mask) {
      // Only the value 16 in the mask (bit 4) keeps the original kids flag; any mask without it,
      // such as 0 or 15, yields a non-kids copy.
      boolean isKidsProfile = (mask & 16) != 0 ? profile.isKidsProfile : false;
      // The other five fields are always copied from profile, whatever the mask holds.
      return new UserProfile(profile.profileId, name, profile.avatarIconName, avatarColorHex, isKidsProfile, profile.sortOrder, profile.createdAt, profile.lastActiveAt);
   }

   public int getSortOrder() {
      return this.sortOrder;
   }

   public boolean isKidsProfile() {
      return this.isKidsProfile;
   }

   public long getLastActiveAt() {
      return this.lastActiveAt;
   }

   public long getCreatedAt() {
      return this.createdAt;
   }

   public String getAvatarColorHex() {
      return this.avatarColorHex;
   }

   public long getProfileId() {
      return this.profileId;
   }

   public String getAvatarIconName() {
      return this.avatarIconName;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof UserProfile)) {
         return false;
      } else {
         UserProfile that = (UserProfile)other;
         // Primitive fields are compared with ==, and the three strings use Objects.equals, so two
         // nulls count as equal.
         if (this.profileId != that.profileId) {
            return false;
         } else if (!Objects.equals(this.name, that.name)) {
            return false;
         } else if (!Objects.equals(this.avatarIconName, that.avatarIconName)) {
            return false;
         } else if (!Objects.equals(this.avatarColorHex, that.avatarColorHex)) {
            return false;
         } else if (this.isKidsProfile != that.isKidsProfile) {
            return false;
         } else if (this.sortOrder != that.sortOrder) {
            return false;
         } else if (this.createdAt != that.createdAt) {
            return false;
         } else {
            return this.lastActiveAt == that.lastActiveAt;
         }
      }
   }

   @Override
   public int hashCode() {
      // name is dereferenced directly, so hashCode expects a non-null name, while a null icon name
      // or colour hashes as 0. Each field is folded in as result × 31 + fieldHash over the same
      // fields equals compares.
      int result = (Long.hashCode(this.profileId) * 31 + this.name.hashCode()) * 31;
      String iconName = this.avatarIconName;
      result = (result + (iconName == null ? 0 : iconName.hashCode())) * 31;
      String colorHex = this.avatarColorHex;
      // Boolean.hashCode gives 1231 for true and 1237 for false.
      result = ((result + (colorHex != null ? colorHex.hashCode() : 0)) * 31 + Boolean.hashCode(this.isKidsProfile)) * 31;
      result = (result + this.sortOrder) * 31;
      result = (result + Long.hashCode(this.createdAt)) * 31;
      return Long.hashCode(this.lastActiveAt) + result;
   }

   @Override
   public String toString() {
      // profileId is printed under the label id; the other labels match the field names.
      StringBuilder builder = new StringBuilder("UserProfile(id=").append(this.profileId).append(", name=").append(this.name).append(", avatarIconName=").append(this.avatarIconName).append(", avatarColorHex=").append(this.avatarColorHex).append(", isKidsProfile=").append(this.isKidsProfile).append(", sortOrder=").append(this.sortOrder).append(", createdAt=");
      builder.append(this.createdAt);
      builder.append(", lastActiveAt=");
      return builder.append(this.lastActiveAt).append(")").toString();
   }
}
