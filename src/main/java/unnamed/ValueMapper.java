/*
 * Maps one input value to one output value, with the kind tag fixed at construction picking the
 * mapping: channel fields, channel item names, bytes as hex digits, query or header text from map
 * entries, a blank test, title normalization, URL path encoding and per-playlist summary lines.
 * Each case casts the input to the type it expects, so a mismatched input throws
 * ClassCastException, and every exception is rethrown unwrapped through sneakyThrow.
 */
package unnamed;

import com.drasatix.player.security.NativeSecrets;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;

public final class ValueMapper implements ValueFunction {
    public final int kind;

    public ValueMapper(int n) {
        this.kind = n;
    }

    @Override
    public final Object invoke(Object object) {
        try {
            switch (this.kind) {
                case 0: {
                    return ((Channel)object).m3uIndex;
                }
                case 1: {
                    return ((Channel)object).playlistId;
                }
                case 2: {
                    return ((Channel)object).m3uIndex;
                }
                case 3: {
                    return (Channel)object;
                }
                case 4: {
                    return ((Channel)object).playlistId;
                }
                case 5: {
                    return ((Channel)object).m3uIndex;
                }
                case 6: {
                    return ((Channel)object).playlistId;
                }
                case 7: {
                    return ((Channel)object).m3uIndex;
                }
                case 8: {
                    return ((ChannelItem)object).channel.name;
                }
                case 9: {
                    return ((ChannelItem)object).channel.name;
                }
                case 10: {
                    // Formats a byte as two lowercase hex digits, e.g. 10 gives "0a"; a negative
                    // byte is read unsigned, so -1 gives "ff".
                    return String.format("%02x", Arrays.copyOf(new Object[]{(Byte)object}, 1));
                }
                case 11: {
                    return String.format("%02x", Arrays.copyOf(new Object[]{(Byte)object}, 1));
                }
                case 12: {
                    NativeSecrets secrets = NativeSecrets.INSTANCE;
                    return String.format("%02x", Arrays.copyOf(new Object[]{(Byte)object}, 1));
                }
                case 13: {
                    NativeSecrets secrets = NativeSecrets.INSTANCE;
                    return String.format("%02x", Arrays.copyOf(new Object[]{(Byte)object}, 1));
                }
                case 14: {
                    Map.Entry entry = (Map.Entry)object;
                    Object key = entry.getKey();
                    // Produces key=value, with only the value passed through
                    // StringUtils2.encodeComponent and the key used as is.
                    String encoded = StringUtils2.encodeComponent(60, (String)entry.getValue());
                    return key + "=" + encoded;
                }
                case 15: {
                    // Yields a boxed Boolean that is true when the string is not blank.
                    return !StringUtils2.isBlank((String)object);
                }
                case 16: {
                    // Drops the index of an IndexedValue and keeps only its value.
                    return ((kotlin.collections.IndexedValue)object).getValue();
                }
                case 17: {
                    return String.format("%02x", Arrays.copyOf(new Object[]{(Byte)object}, 1));
                }
                case 18: {
                    return String.format("%02x", Arrays.copyOf(new Object[]{(Byte)object}, 1));
                }
                case 19: {
                    return TitleMatcher.normalize((String)object);
                }
                case 20: {
                    return TitleMatcher.normalize((String)object);
                }
                case 21: {
                    Map.Entry entry = (Map.Entry)object;
                    Object key = entry.getKey();
                    Object value = entry.getValue();
                    // Joins key and value with a colon and a space, e.g. key A and value 1 give
                    // "A: 1".
                    return key + ": " + value;
                }
                case 22: {
                    String encoded = URLEncoder.encode((String)object, "UTF-8");
                    // URLEncoder turns spaces into + and slashes into %2F, and the two
                    // replacements restore a path form, e.g. "a b/c" encodes to "a+b%2Fc" and ends
                    // as "a%20b/c".
                    return StringMatcher.replace(StringMatcher.replace(encoded, "+", "%20", false), "%2F", "/", false);
                }
                case 23: {
                    return ((Channel)object).m3uIndex;
                }
                case 24: {
                    return ((Channel)object).m3uIndex;
                }
                case 25: {
                    return ((kotlin.collections.IndexedValue)object).getValue();
                }
                case 26: {
                    return ((Channel)object).m3uIndex;
                }
                case 27: {
                    Map.Entry entry = (Map.Entry)object;
                    Object key = entry.getKey();
                    // Counts the set held under each playlist key, e.g. key 3 with five entries
                    // gives "pl=3 count=5".
                    int size = ((Set)entry.getValue()).size();
                    return "pl=" + key + " count=" + size;
                }
                case 28: {
                    return "'" + (String) object + "'";
                }
                default: {
                    // Reached for every kind outside 0 to 28, negatives included; same summary as
                    // kind 27 but labelled visible.
                    Map.Entry entry = (Map.Entry)object;
                    Object key = entry.getKey();
                    int size = ((Set)entry.getValue()).size();
                    return "pl=" + key + " visible=" + size;
                }
            }
        }
        catch (Throwable throwable) {
            // Catches the checked UnsupportedEncodingException declared by the named-charset
            // URLEncoder call as well as cast failures; the throw keyword lets the compiler see
            // that this path ends, though sneakyThrow throws first.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any exception, checked ones included, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at run time, so nothing is checked here, and callers infer T as
        // RuntimeException, which is why invoke needs no throws clause.
        throw (T)thrown;
    }
}
