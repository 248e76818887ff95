/*
 * Creates one ConfigHolder when the class loads and exposes it as instance.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class ConfigHolder {
   public static final ConfigHolder instance;

   static {
      ConfigHolder holder = new ConfigHolder();
      new LinkedHashMap<>();
      instance = holder;
   }
}
