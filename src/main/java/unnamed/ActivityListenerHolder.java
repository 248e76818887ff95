/*
 * Pairs a volatile activity reference with a copy-on-write listener set, so both can be shared
 * across threads.
 */
package unnamed;

import androidx.activity.ComponentActivity;

import java.util.concurrent.CopyOnWriteArraySet;

public final class ActivityListenerHolder {
   public volatile ComponentActivity activity;
   public final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet<>();
}
