/*
 * Maps one input value to a result fixed by the kind chosen at construction. Most kinds build
 * short text summaries of channels, playlists, EPG entries, candidates or stack frames. Others
 * turn regex matches into hex or base64url key fields, or read single fields. Kind 12 instead
 * merges an EPG entry that is airing now into EpgMatcher's shared name cache and may fire a
 * throttled rebuild callback. The instance itself holds no state besides its kind, but kind 12
 * reads and writes EpgMatcher's static fields.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Picks one mapping by kind; each kind casts the argument to its own type, so a wrong type throws
 * ClassCastException. Any kind above 28 falls to the default branch.
 * Kinds that nothing constructs stand in ResultMapperUnused, outside the build.
 */
public final class ResultMapper implements ValueFunction {
    public final int kind;

    public ResultMapper(int i) {
        this.kind = i;
    }

    @Override // unnamed.ValueFunction
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Byte b = (Byte) obj;
                // Formats the byte as two lowercase hex digits. Formatter treats a negative Byte
                // as unsigned, so 10 gives "0a" and -1 gives "ff".
                String format = String.format("%02x", Arrays.copyOf(new Object[]{b}, 1));
                return format;
            case 1:
                RegexMatch it = (RegexMatch) obj;
                return it.matcher.group();
            case 2:
                RegexMatch it2 = (RegexMatch) obj;
                return ((MatchGroups) it2.getGroups()).get(1) + "://***@";
            case 3:
                Long it3 = (Long) obj;
                // Each call returns a new AtomicLong starting at zero, whatever the input value.
                return new AtomicLong(0L);
            case 4:
                String it4 = (String) obj;
                return StringUtils2.trim(it4).toString();
            case 5:
                String it5 = (String) obj;
                // Returns true for any non-empty string, including one made only of spaces.
                return it5.length() > 0;
            case 6:
                PlaylistEntity p = (PlaylistEntity) obj;
                return "id=" + p.id + " name='" + p.name + "'";
            case 7:
                Byte b2 = (Byte) obj;
                String format2 = String.format("%02x", Arrays.copyOf(new Object[]{b2}, 1));
                return format2;
            case 8:
                Map.Entry en = (Map.Entry) obj;
                Object key = en.getKey();
                Object value = en.getValue();
                return "PL" + key + "=" + value;
            case 9:
                NearCandidate p2 = (NearCandidate) obj;
                // Locale.ROOT keeps the decimal separator a dot, so 0.876 prints as "0.88".
                // Integer division cuts durationMs to whole seconds, so 12999 becomes 12.
                String formatted = String.format(Locale.ROOT, "%.2f", Arrays.copyOf(new Object[]{p2.value}, 1));
                StringBuilder sb = new StringBuilder("'");
                sb.append(p2.name).append("'(");
                sb.append(p2.label).append(",s=").append(formatted).append(",\u0394t=").append(p2.durationMs / 1000).append("s,PL").append(p2.suffix).append(")");
                return sb.toString();
            case 10:
                TimeCandidate c = (TimeCandidate) obj;
                return "'" + c.title + "'(\u0394t=" + c.deltaSec + "s,PL" + c.sourcePl + ",norm='" + StringUtils2.truncate(24, c.candFull) + "')";
            case 12:
                EpgEntry e = (EpgEntry) obj;
                long now = System.currentTimeMillis();
                // Only an entry airing right now is cached. The start is inclusive and the end is
                // exclusive, so an entry that ends exactly at now is skipped.
                if (e.start <= now && e.end > now) {
                    // Cache keys are lowercased with Locale.ROOT so they match whatever the device
                    // locale. An empty id is never stored.
                    String n = e.channelEpgId.toLowerCase(Locale.ROOT);
                    if (n.length() != 0) {
                        kotlin.Pair cur = EpgMatcher.nameCache.get(n);
                        List newList;
                        if (cur == null) {
                            // The first entry for a key is stored as an immutable single-item
                            // list. Later calls copy the cached list into a new ArrayList before
                            // adding to it.
                            newList = Collections.singletonList(e);
                        } else {
                            ArrayList merged = new ArrayList<>(((List) cur.getSecond()).size() + 1);
                            merged.addAll((Collection) cur.getSecond());
                            // Add the entry only if no cached entry has the same start time
                            boolean alreadyPresent = false;
                            Iterator it6 = merged.iterator();
                            while (it6.hasNext()) {
                                if (((EpgEntry) it6.next()).start == e.start) {
                                    alreadyPresent = true;
                                    break;
                                }
                            }
                            if (!alreadyPresent) {
                                merged.add(e);
                            }
                            if (merged.size() > 1) {
                                Collections.sort(merged, new ComparatorById(11));
                            }
                            newList = merged;
                        }
                        // The stored pair holds the time of this write together with the merged
                        // list.
                        EpgCacheStore.putChannelEntry(n, new kotlin.Pair(Long.valueOf(now), newList));
                        SupplierAction cb = EpgMatcher.cacheStore;
                        if (cb != null) {
                            long now2 = System.currentTimeMillis();
                            // Throttle rebuild callbacks to at most one every 400 ms
                            if (now2 - EpgMatcher.lastRebuildAt >= 400) {
                                // The timestamp is set before the callback runs, so a callback
                                // that throws still starts a new 400 ms window. For example, calls
                                // at 0, 300 and 450 ms fire the callback at 0 and 450 only. The
                                // callback's exception is swallowed.
                                EpgMatcher.lastRebuildAt = now2;
                                try {
                                    cb.invoke();
                                } catch (Throwable th) {
                                }
                            }
                        }
                    }
                }
                return UnitValue.INSTANCE;
            case 13:
                String str = (String) obj;
                return "?";
            case 14:
                kotlinx.coroutines.Job ctx = (kotlinx.coroutines.Job) obj;
                // Returns true once the job is no longer active, whether it completed or was
                // cancelled.
                return Boolean.valueOf(!ctx.isActive());
            case 15:
                RegexMatch m = (RegexMatch) obj;
                String hex = (String) ((MatchGroups) m.getGroups()).get(1);
                boolean allHex = true;
                for (int i = 0; i < hex.length(); i++) {
                    char ch = hex.charAt(i);
                    // A character counts as hex when it is a digit or lies in a–f or A–F. Each
                    // range ends just before g or G.
                    if (!Character.isDigit(ch) && ('a' > ch || ch >= 'g') && ('A' > ch || ch >= 'G')) {
                        allHex = false;
                        break;
                    }
                }
                // A value of exactly 32 hex characters is converted with hexToBase64. Any other
                // value is treated as standard base64 and moved to the URL-safe alphabet, so
                // "ab+/==" becomes "ab-_".
                String kidB64url = hex.length() != 32 || !allHex ? StringMatcher.replace(StringMatcher.replace(StringMatcher.replace(hex, "+", "-", false), "/", "_", false), "=", "", false) : ClearKeyUtils.hexToBase64(hex);
                return "\"kid\":\"" + kidB64url + "\"";
            case 16:
                RegexMatch m2 = (RegexMatch) obj;
                String hex2 = (String) ((MatchGroups) m2.getGroups()).get(1);
                boolean allHex2 = true;
                for (int i = 0; i < hex2.length(); i++) {
                    char ch = hex2.charAt(i);
                    if (!Character.isDigit(ch) && ('a' > ch || ch >= 'g') && ('A' > ch || ch >= 'G')) {
                        allHex2 = false;
                        break;
                    }
                }
                // Applies the same rule as the kid field to the key value and wraps the result in
                // a "k" field.
                String kB64url = hex2.length() != 32 || !allHex2 ? StringMatcher.replace(StringMatcher.replace(StringMatcher.replace(hex2, "+", "-", false), "/", "_", false), "=", "", false) : ClearKeyUtils.hexToBase64(hex2);
                return "\"k\":\"" + kB64url + "\"";
            case 17:
                RegexMatch it7 = (RegexMatch) obj;
                return it7.matcher.group();
            case 18:
                RegexMatch m3 = (RegexMatch) obj;
                String kidB64 = ClearKeyUtils.hexToBase64((String) ((MatchGroups) m3.getGroups()).get(1));
                // Builds a JSON Web Key object of type "oct": group 2 becomes the key and group 1
                // becomes the key id, both converted with ClearKeyUtils.hexToBase64.
                return "{\"kty\":\"oct\",\"k\":\"" + ClearKeyUtils.hexToBase64((String) ((MatchGroups) m3.getGroups()).get(2)) + "\",\"kid\":\"" + kidB64 + "\"}";
            case 19:
                ChannelItem it8 = (ChannelItem) obj;
                return UnitValue.INSTANCE;
            case 20:
                Channel it9 = (Channel) obj;
                return "'" + it9.name + "'#" + it9.id;
            case 21:
                ChannelItem it10 = (ChannelItem) obj;
                return "name='" + it10.channel.name + "' name-norm='" + ChannelSelectLambda.normalizeChannelName(it10.channel.name) + "' url='" + StringUtils2.truncate(60, it10.channel.url) + "' mt='" + it10.channel.manifestType + "'";
            case 22:
                Channel it11 = (Channel) obj;
                return "'" + it11.name + "'#" + it11.id;
            case 23:
                Object item = obj;
                // Describes mixed list items by type. EPG entries show id, start and a truncated
                // title, strings show a truncated preview, and any other object shows only its
                // simple class name.
                if (item instanceof EpgEntry) {
                    return "Epg(id=" + ((EpgEntry) item).id + ",start=" + ((EpgEntry) item).start + ",title='" + StringUtils2.truncate(20, ((EpgEntry) item).title) + "')";
                }
                return item instanceof String ? "Str('" + StringUtils2.truncate(30, (String) item) + "')" : item.getClass().getSimpleName();
            case 24:
                StackTraceElement frame = (StackTraceElement) obj;
                String className = frame.getClassName();
                // The full class name is passed to substringAfterLast as both the source and the
                // fallback. The result is joined into the form class.method:line.
                return StringUtils2.substringAfterLast('.', className, className) + "." + frame.getMethodName() + ":" + frame.getLineNumber();
            case 25:
                Map.Entry en2 = (Map.Entry) obj;
                // Kinds 25 and 26 read the same map-entry shape and return the GroupCount's name
                // and its count respectively.
                return ((GroupCount) en2.getValue()).name;
            case 26:
                Map.Entry it12 = (Map.Entry) obj;
                return ((GroupCount) it12.getValue()).count;
            case 27:
                Channel out = (Channel) obj;
                return out.playlistId;
            case 28:
                Channel out2 = (Channel) obj;
                return out2.m3uIndex;
            // Kind 11 and negative kinds also reach this branch and, like kind 27, return the
            // channel's playlistId.
            default:
                Channel out3 = (Channel) obj;
                return out3.playlistId;
        }
    }
}
