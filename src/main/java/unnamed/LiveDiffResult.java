/*
 * Immutable pair of an affectedGroups set and a dbLiveGroups list, compared, hashed and printed by
 * both values.
 */
package unnamed;

import java.util.HashSet;
import java.util.List;

public final class LiveDiffResult {
   public final HashSet affectedGroups;
   /**
    * Declared as Object although the constructor only accepts a List, so readers must cast it
    * back.
    */
   public final Object dbLiveGroups;

   public LiveDiffResult(HashSet affectedGroups, List dbLiveGroups) {
      this.affectedGroups = affectedGroups;
      this.dbLiveGroups = dbLiveGroups;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof LiveDiffResult)) {
         return false;
      } else {
         LiveDiffResult result = (LiveDiffResult)other;
         if (!StringUtils.areEqual(this.affectedGroups, result.affectedGroups)) {
            return false;
         } else {
            return this.dbLiveGroups.equals(result.dbLiveGroups);
         }
      }
   }

   @Override
   public final int hashCode() {
      // affectedGroups's hash times 31 plus dbLiveGroups's hash; both fields are dereferenced
      // directly here, while equals routes affectedGroups through StringUtils.areEqual.
      return this.dbLiveGroups.hashCode() + this.affectedGroups.hashCode() * 31;
   }

   @Override
   public final String toString() {
      return "LiveDiffResult(affectedGroups=" + this.affectedGroups + ", dbLiveGroups=" + this.dbLiveGroups + ")";
   }
}
