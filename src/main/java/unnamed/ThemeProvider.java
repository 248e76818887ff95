/*
 * Groups several small jobs in one class. Static helpers label players, build okio paths, encode
 * OkHttp protocols in length-prefixed form, find a domain in a sorted newline-separated byte list
 * and timestamp multiview log lines. Instance methods implement the declared interfaces and rely
 * on static state held elsewhere: FileCountLimiter's counters behind its LOCK, and the single
 * AppContextStore, AppContextCache and ThemeManager instances. Each of those instances is created
 * lazily with double-checked locking on this provider.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.SystemClock;

import androidx.media3.exoplayer.ExoPlayer;

import java.io.EOFException;
import java.io.File;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ThemeProvider implements EventCallback, ObjectCreator, ResultListener2, ResourceProvider, CapacityCheck {
    public final int kind;

    public ThemeProvider(int kind) {
        this.kind = kind;
    }

    public ThemeProvider(int[] values, ValueAnimator animator) {
        kind = 24;
    }

    public static final String describePlayer(ExoPlayer player) {
        // Keeps the low 16 bits of the identity hash, so labels range from P0 to P65535 and two
        // players can share one.
        return player == null ? "null" : "P" + (System.identityHashCode(player) & 0xffff);
    }

    public static okio.Path pathOf(String path) {
        // false turns normalisation off, so segments such as .. stay in the path.
        return okio.Path.get(path, false);
    }

    public static byte[] encodeProtocols(List list) throws EOFException {
        okio.Buffer buffer = new okio.Buffer();
        // Each name is written as one length byte followed by its characters; [HTTP_1_1, HTTP_2]
        // becomes 8 "http/1.1" 2 "h2". These names are ASCII, so the character count equals the
        // byte count.
        for (String name : (ArrayList<String>) protocolNames(list)) {
            buffer.writeByte(name.length());
            buffer.writeUtf8(name, 0, name.length());
        }
        return buffer.readByteArray(buffer.size());
    }

    public static ArrayList protocolNames(List list) {
        ArrayList filtered = new ArrayList<>();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            // HTTP_1_0 is dropped. Any item that is not a Protocol fails this cast.
            if ((okhttp3.Protocol) item != okhttp3.Protocol.HTTP_1_0) {
                filtered.add(item);
            }
        }
        // The second pass turns each kept Protocol into its string form and keeps the list order.
        ArrayList names = new ArrayList<>(filtered.size());
        for (okhttp3.Protocol protocol : (ArrayList<okhttp3.Protocol>) filtered) {
            names.add(protocol.toString());
        }
        return names;
    }

    public static okio.Path pathOfFile(File file) {
        return okio.Path.get(file.toString(), false);
    }

    public static final boolean isNotClassFile(okio.Path path) {
        // Locale.ROOT keeps the lowercase step independent of the device language, so "Foo.CLASS"
        // also counts as a class file and yields false.
        return !path.name().toLowerCase(java.util.Locale.ROOT).endsWith(".class");
    }

    /**
     * Binary search over newline-separated entries in {@code bytes} for the domain formed by
     * {@code labels} from {@code labelIndex} on, joined with dots.
     */
    public static final String binarySearchDomain(byte[] bytes, byte[][] labels, int labelIndex) {
        // Entries must be sorted in byte order, and each one, the last included, must end with a
        // newline byte (10), because the end scan below reads until it meets one.
        int high = bytes.length;
        int low = 0;
        while (low < high) {
            int mid;
            // Backs up from the midpoint to the previous newline, or to -1 at the buffer start, so
            // start is the first byte of a whole entry.
            for (mid = (low + high) / 2; mid > -1 && bytes[mid] != 10; mid--) {}
            int start = mid + 1;
            int offset = 1;
            int end;
            while (true) {
                end = start + offset;
                if (bytes[end] == 10) {
                    break;
                }
                offset++;
            }
            int entryLength = end - start;
            int currentLabel = labelIndex;
            boolean expectDot = false;
            int labelByte = 0;
            int entryByte = 0;
            int compare;
            while (true) {
                int value;
                // After a label is used up, the next compared byte is a dot (46). labelByte is set
                // to -1 so the shared increment brings it to 0 for the next label.
                if (expectDot) {
                    value = 46;
                    expectDot = false;
                } else {
                    value = labels[currentLabel][labelByte] & 0xff;
                }
                // A positive compare means the domain sorts after this entry; a negative one means
                // it sorts before.
                compare = value - (bytes[start + entryByte] & 0xff);
                if (compare != 0) {
                    break;
                }
                entryByte++;
                labelByte++;
                if (entryByte == entryLength) {
                    break;
                }
                if (labels[currentLabel].length != labelByte) {
                    continue;
                }
                if (currentLabel == labels.length - 1) {
                    break;
                }
                currentLabel++;
                expectDot = true;
                labelByte = -1;
            }
            // Example: labels ["co","uk"] against entry "co.uk" match byte for byte with nothing
            // left on either side, so "co.uk" is returned. Against "com", the dot (46) minus 'm'
            // (109) is negative, so high moves down to mid.
            if (compare >= 0) {
                if (compare > 0) {
                    low = end + 1;
                    continue;
                }
                // On an equal prefix, the side with more bytes left sorts later. More label bytes
                // moves low past this entry, fewer moves high down, and equal counts are a match.
                int entryRemaining = entryLength - entryByte;
                int labelsRemaining = labels[currentLabel].length - labelByte;
                int labelCount = labels.length;
                for (int k = currentLabel + 1; k < labelCount; k++) {
                    labelsRemaining += labels[k].length;
                }
                if (labelsRemaining >= entryRemaining) {
                    if (labelsRemaining <= entryRemaining) {
                        return new String(bytes, start, entryLength, StandardCharsets.UTF_8);
                    }
                    low = end + 1;
                    continue;
                }
            }
            high = mid;
        }
        return null;
    }

    /** Time of the first logged multiview line; later lines log their offset from it. */
    private static long multiviewStart;

    public static final void logMultiview(String message) {
        if (SupportLogger.isActive()) {
            // 0 marks the start as unset. The start is fixed at the first call made while
            // SupportLogger is active, so that line logs +0ms and one made 250 ms later logs
            // +250ms.
            if (multiviewStart == 0L) {
                multiviewStart = SystemClock.elapsedRealtime();
            }
            SupportLogger.log('D', "DASH_DEBUG_MULTIVIEW",
                    "+" + (SystemClock.elapsedRealtime() - multiviewStart) + "ms" + " " + message);
        }
    }

    private final void discardEvent(int code, Serializable payload) {}

    public static boolean isDalvik() {
        // Exact, case-sensitive match; a missing property gives false.
        return "Dalvik".equals(System.getProperty("java.vm.name"));
    }

    public float scaleFactor(float from, float to) {
        return 1.0F;
    }

    @Override
    public void onEvent(int code, Serializable payload) {
        switch (kind) {
            case 10:
                break;
            default:
                {
                    if (code != 6 && code != 7 && code != 8) {
                        break;
                    }
                    Throwable error = (Throwable) payload;
                    break;
                }
        }
    }

    public boolean accepts(NodePair pair) {
        Node first = pair.first;
        boolean sized = first instanceof SizedNode;
        int unbounded = Integer.MAX_VALUE;
        // A node that is not a SizedNode counts as unbounded. The pair passes when each node is
        // either unsized or larger than 100; a size of exactly 100 fails.
        if ((sized ? ((SizedNode) first).size : Integer.MAX_VALUE) > 100) {
            Node second = pair.second;
            if ((second instanceof SizedNode ? ((SizedNode) second).size : unbounded) > 100) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isUnderFileLimit() {
        boolean belowLimit;
        synchronized (FileCountLimiter.LOCK) {
            // Recount the directory only every 30 calls or after 30 seconds.
            if (FileCountLimiter.checkCount++ >= 30 || SystemClock.uptimeMillis() > FileCountLimiter.lastCheckTime + 30000) {
                FileCountLimiter.checkCount = 0;
                FileCountLimiter.lastCheckTime = SystemClock.uptimeMillis();
                String[] names = FileCountLimiter.directory.list();
                // A null listing, as when the directory cannot be read, counts as empty and
                // therefore as below the 800-name limit.
                FileCountLimiter.belowLimit = (names == null ? new String[0] : names).length < 800;
            }
            belowLimit = FileCountLimiter.belowLimit;
        }
        return belowLimit;
    }

    public AppContextStore getStore(Context context) {
        // Double-checked: the unlocked read skips the lock once the instance exists. The second
        // read under the lock keeps two threads that both saw null from creating two instances.
        AppContextStore store = AppContextStore.instance;
        if (store == null) {
            synchronized (this) {
                store = AppContextStore.instance;
                if (store == null) {
                    // Only the application context is handed on, not the given one.
                    store = new AppContextStore(context.getApplicationContext());
                    AppContextStore.instance = store;
                }
            }
        }
        return store;
    }

    public AppContextCache getCache(Context context) {
        AppContextCache cache = AppContextCache.instance;
        if (cache == null) {
            synchronized (this) {
                cache = AppContextCache.instance;
                if (cache == null) {
                    cache = new AppContextCache(context.getApplicationContext());
                    AppContextCache.instance = cache;
                }
            }
        }
        return cache;
    }

    /**
     * Kind 28 (ThemeManager.themeLock): the app-wide ThemeManager, created on first use from the
     * application context under this provider's lock.
     */
    public ThemeManager getInstance(Context context) {
        ThemeManager manager = ThemeManager.instance;
        if (manager == null) {
            synchronized (this) {
                manager = ThemeManager.instance;
                if (manager == null) {
                    manager = new ThemeManager(context.getApplicationContext());
                    ThemeManager.instance = manager;
                }
            }
        }
        return manager;
    }

    /** Same as getInstance. */
    public ThemeManager forContext(Context context) {
        return getInstance(context);
    }

    /** Same as getInstance. */
    public ThemeManager resolveTheme(Context context) {
        return getInstance(context);
    }

    /** Same as getInstance. */
    public ThemeManager resolve(Context context) {
        return getInstance(context);
    }

    /** Same as getInstance. */
    public ThemeManager themeFor(Context context) {
        return getInstance(context);
    }

    /** Same as getInstance. */
    public ThemeManager getTheme(Context context) {
        return getInstance(context);
    }

    /** Same as getInstance. */
    public ThemeManager getSelector(Context context) {
        return getInstance(context);
    }
}
