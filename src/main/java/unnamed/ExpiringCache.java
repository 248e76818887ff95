/*
 * Holds a static ConcurrentHashMap that clear() empties. Class loading also configures an
 * HttpClientBuilder with three-second write and access expiry and builds an HttpClient from it.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public abstract class ExpiringCache {
   public static final ConcurrentHashMap entries;

   static {
      HttpClientBuilder builder = new HttpClientBuilder();
      TimeUnit unit = TimeUnit.SECONDS;
      builder.expireAfterWrite(3L, unit);
      builder.expireAfterAccess(3L, unit);
      new HttpClient(builder);
      entries = new ConcurrentHashMap();
   }

   public static void clear() {
      entries.clear();
   }
}
