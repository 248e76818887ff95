/*
 * Creates an HttpDataSourceFactory for a channel on each call. It reads the EAC3 support and
 * experimental manifest rewrite switches, both off by default, from a new AppSettings instance.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.ConcurrentHashMap;

public abstract class PlayerSettingsFactory {
   public static final ThreadLocal threadSlot = new ThreadLocal();
   public static volatile String cachedToken;
   public static volatile boolean cachedFlag;
   public static volatile String cachedSecret;
   public static final ConcurrentHashMap sessionCache = new ConcurrentHashMap();

   public static HttpDataSourceFactory create(Context context, Channel channel, okhttp3.Headers cache) {
      // threadSlot is per thread, so only a value set on the calling thread is seen. When none is
      // set, a null index is passed to the factory.
      Integer userAgentIndex = (Integer)threadSlot.get();
      AppSettings prefs = new AppSettings(context);
      String eac3Key = prefs.keyEac3Support;
      SharedPreferences sharedPreferences = prefs.prefs;
      boolean enableEac3 = sharedPreferences.getBoolean(eac3Key, false);
      boolean enableManifestRewrites = sharedPreferences.getBoolean(prefs.keyExperimentalManifestRewrite, false);
      return new HttpDataSourceFactory(channel, cache, userAgentIndex, enableEac3, enableManifestRewrites);
   }

}
