package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Which action each remote key triggers, stored per key in the "key_bindings" preferences. Keys
 * are named as in KEYS, actions as in KEY_ACTIONS (the settings spinners list the actions in that
 * order). A key without a stored action has its default action.
 */
public final class KeyBindings {
    public static final List<String> KEYS = Collections.unmodifiableList(Arrays.asList(
            "key_dpad_up", "key_dpad_down", "key_dpad_left", "key_dpad_right", "key_center",
            "key_dpad_up_long", "key_center_long", "key_channel_up", "key_channel_down", "key_menu"));
    /** Same list as KEYS. */
    public static final List<String> keys = KEYS;

    public static final List<String> KEY_ACTIONS = Collections.unmodifiableList(Arrays.asList(
            "none", "zap_up", "zap_down", "open_menu", "zap_last", "show_info", "show_epg",
            "quick_actions", "play_pause", "seek_forward", "seek_backward"));
    /** Same list as KEY_ACTIONS. */
    public static final List<String> values = KEY_ACTIONS;
    /** Same list as KEY_ACTIONS. */
    public static final List<String> validActions = KEY_ACTIONS;

    public static volatile KeyBindings instance;
    public static final Companion Companion = new Companion();
    /** Same object as Companion. */
    public static final Companion INSTANCE = Companion;

    /** The action of each key while none is stored. */
    public static final Map<String, String> DEFAULTS = new HashMap<>();

    static {
        DEFAULTS.put("key_dpad_up", "zap_up");
        DEFAULTS.put("key_dpad_down", "zap_down");
        DEFAULTS.put("key_dpad_left", "open_menu");
        DEFAULTS.put("key_dpad_right", "show_epg");
        DEFAULTS.put("key_center", "show_info");
        DEFAULTS.put("key_dpad_up_long", "none");
        DEFAULTS.put("key_center_long", "quick_actions");
        DEFAULTS.put("key_channel_up", "zap_up");
        DEFAULTS.put("key_channel_down", "zap_down");
        DEFAULTS.put("key_menu", "open_menu");
    }

    public final SharedPreferences prefs;
    /** Action per key as last read or written; writers update it together with prefs. */
    public final Map<String, String> cache = new HashMap<>();

    public KeyBindings(Context context) {
        this.prefs = context.getSharedPreferences("key_bindings", Context.MODE_PRIVATE);
        reload();
    }

    /** The shared instance (see Companion.getInstance). */
    public static KeyBindings getBindings(Context context) {
        return Companion.getInstance(context);
    }

    /** Rereads every key's action from prefs. */
    public synchronized void reload() {
        cache.clear();
        for (String key : KEYS) {
            String stored = prefs.getString(key, null);
            cache.put(key, stored != null && KEY_ACTIONS.contains(stored) ? stored : DEFAULTS.get(key));
        }
    }

    /** The action of key (one of KEYS), or "none" for an unknown key. */
    public String getBinding(String key) {
        String action = cache.get(key);
        return action != null ? action : "none";
    }

    /** Same as getBinding. */
    public String resolveActionId(String key) {
        return getBinding(key);
    }

    /** The action bound to a key code, or null when the key code has no binding. */
    public String getAction(int keyCode) {
        String key;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                key = "key_dpad_up";
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                key = "key_dpad_down";
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                key = "key_dpad_left";
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                key = "key_dpad_right";
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_NUMPAD_ENTER:
                key = "key_center";
                break;
            case KeyEvent.KEYCODE_CHANNEL_UP:
            case KeyEvent.KEYCODE_PAGE_UP:
                key = "key_channel_up";
                break;
            case KeyEvent.KEYCODE_CHANNEL_DOWN:
            case KeyEvent.KEYCODE_PAGE_DOWN:
                key = "key_channel_down";
                break;
            case KeyEvent.KEYCODE_MENU:
                key = "key_menu";
                break;
            default:
                return null;
        }
        return getBinding(key);
    }

    /**
     * Runs a bound action (one of KEY_ACTIONS) on the player screen. The seek actions go through
     * seek (invoked with true for forward, false for backward). "none", null and hosts other than
     * the main screen do nothing.
     */
    public static void dispatch(String action, ActivityHost host, ValueFunction seek) {
        if (action == null || !(host instanceof com.drasatix.player.MainActivity)) {
            return;
        }
        com.drasatix.player.MainActivity activity = (com.drasatix.player.MainActivity) host;
        EpgOverlayController overlay = activity.overlayManager;
        switch (action) {
            case "zap_up":
            case "zap_down":
                if (activity.channelSwitcher != null) {
                    // "Invert zap direction" (on by default) keeps down on the next row; off, up goes to the next row.
                    AppSettings settings = activity.recordingPrefs;
                    boolean invert = settings == null || settings.prefs.getBoolean(settings.keyInvertZapDirection, true);
                    activity.channelSwitcher.switchChannel(action.equals("zap_down") == invert);
                }
                break;
            case "open_menu":
                activity.toggleMenu(true);
                break;
            case "zap_last": {
                PlaybackManager2 streams = activity.streamManager;
                Channel previous = streams != null ? streams.previousItem : null;
                if (previous != null) {
                    activity.playChannel(previous, false);
                }
                break;
            }
            case "show_info":
                if (overlay != null) {
                    overlay.refresh();
                }
                break;
            case "show_epg": {
                Channel channel = activity.getCurrentChannel();
                if (overlay != null && channel != null) {
                    long offset = activity.playlistTimeshiftMs;
                    overlay.showFullEpg(channel, EpgCacheStore.getCurrentProgramForChannel(channel, System.currentTimeMillis() - offset), offset, false);
                }
                break;
            }
            case "quick_actions":
                if (overlay != null) {
                    // The bar hides itself through the auto-hide poll (TaskRunnable mode 4).
                    overlay.hideAll();
                    overlay.binding.quickActionsOverlay.setVisibility(android.view.View.VISIBLE);
                    overlay.binding.quickActionsOverlay.requestFocus();
                    if (overlay.pendingHide == null) {
                        overlay.pendingHide = new TaskRunnable(overlay, activity.getActivePlayerView(), 4);
                    }
                    overlay.extendQuickActionsTimer();
                }
                break;
            case "play_pause":
                activity.togglePlayPause();
                break;
            case "seek_forward":
                seek.invoke(Boolean.TRUE);
                break;
            case "seek_backward":
                seek.invoke(Boolean.FALSE);
                break;
            default:
                break;
        }
    }

    /**
     * All bindings as a JSON object {"binding_" + key: action} (for backups; the backup import keeps
     * only key_bindings entries named "binding_..." or by key code).
     */
    public JSONObject getAll() throws JSONException {
        JSONObject json = new JSONObject();
        for (String key : KEYS) {
            json.put("binding_" + key, getBinding(key));
        }
        return json;
    }

    public static final class Companion {
        private Companion() {
        }

        /** The process-wide instance, created on first use from the application context. */
        public KeyBindings getInstance(Context context) {
            KeyBindings result = instance;
            if (result == null) {
                synchronized (this) {
                    result = instance;
                    if (result == null) {
                        result = new KeyBindings(context.getApplicationContext());
                        instance = result;
                    }
                }
            }
            return result;
        }
    }
}
