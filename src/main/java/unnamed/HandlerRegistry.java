/*
 * Snapshots a TaskExecutor's four handler maps into new HashMaps. Adding or removing entries here
 * leaves the executor's maps unchanged, though the keys and values themselves are shared.
 */
package unnamed;

import java.util.HashMap;

public final class HandlerRegistry {
   public final HashMap handlersByType;
   public final HashMap handlersByName;
   public final HashMap handlersById;
   public final HashMap handlersByTag;

   public HandlerRegistry(TaskExecutor chain) {
      this.handlersByType = new HashMap((HashMap) chain.handlersByType);
      this.handlersByName = new HashMap((HashMap) chain.handlersByName);
      this.handlersById = new HashMap((HashMap) chain.handlersById);
      this.handlersByTag = new HashMap((HashMap) chain.handlersByTag);
   }
}
