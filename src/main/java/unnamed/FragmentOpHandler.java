/*
 * Delivers activity results back to the fragment that launched the request, with kind choosing how
 * the result object is read. Kind 0 expects a Map of String keys to Boolean values, and any other
 * kind expects an ActivityResultData. Every branch removes the oldest entry from the owner's
 * launchedFragments queue and looks up its fragment by who. Results must therefore arrive in the
 * order the launches were queued.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

public final class FragmentOpHandler implements ActivityResultListener {
    public final int kind;
    public final ConfigOwner owner;

    public FragmentOpHandler(ConfigOwner owner, int i) {
        this.kind = i;
        this.owner = owner;
    }

    @Override
    public final void onActivityResult(Object obj) {
        LaunchedFragmentInfo info;
        CallbackSource source;
        switch (this.kind) {
            case 0:
                // A wrong object type for this kind throws ClassCastException.
                Map map = (Map) obj;
                String[] keys = (String[]) map.keySet().toArray(new String[0]);
                ArrayList values = new ArrayList(map.values());
                int[] states = new int[values.size()];
                for (int i = 0; i < values.size(); i++) {
                    // Each true value maps to state 0 and each false one to -1, following the
                    // map's iteration order.
                    states[i] = ((Boolean) values.get(i)).booleanValue() ? 0 : -1;
                }
                ConfigOwner configOwner = this.owner;
                // Polling consumes the pending entry even when the lookup that follows finds
                // nothing. A null entry ends the call.
                info = (LaunchedFragmentInfo) configOwner.launchedFragments.pollFirst();
                if (info != null) {
                    String str = info.who;
                    configOwner.fragmentStore.findByWho(str);
                    return;
                }
                return;
            case 1:
                ActivityResultData result = (ActivityResultData) obj;
                ConfigOwner configOwner2 = this.owner;
                info = (LaunchedFragmentInfo) configOwner2.launchedFragments.pollFirst();
                if (info != null) {
                    String str2 = info.who;
                    source = configOwner2.fragmentStore.findByWho(str2);
                    if (source != null) {
                        int resultCode = result.resultCode;
                        // Level 2 is Log.VERBOSE, and only then are the source and the returned
                        // data turned into strings.
                        if (Log.isLoggable("FragmentManager", 2)) {
                            source.toString();
                            Objects.toString(result.data);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                // Behaves the same as kind 1.
                ActivityResultData result2 = (ActivityResultData) obj;
                ConfigOwner configOwner3 = this.owner;
                info = (LaunchedFragmentInfo) configOwner3.launchedFragments.pollFirst();
                if (info != null) {
                    String str3 = info.who;
                    source = configOwner3.fragmentStore.findByWho(str3);
                    if (source != null) {
                        int resultCode2 = result2.resultCode;
                        if (Log.isLoggable("FragmentManager", 2)) {
                            source.toString();
                            Objects.toString(result2.data);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
