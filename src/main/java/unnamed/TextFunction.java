/*
 * Maps a single argument to a value, with the mapping chosen by kind. Callers pick a kind and must
 * pass the type that branch casts to. A mismatch throws ClassCastException. The branches format
 * bytes and map entries, capitalise a first letter, run string predicates, redact key-value
 * matches and render network types. Kind 1 instead posts a DispatchRunnable of kind 12, so focus
 * moves inside the given ViewGroup later on its message queue.
 */
package unnamed;

import android.view.ViewGroup;

import com.wireguard.config.InetEndpoint;
import com.wireguard.config.InetNetwork;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;

// One-argument function whose behaviour is selected by kind.
public final class TextFunction implements ValueFunction {

    /**
     * Selects the branch in invoke(); the argument must have the type that branch casts to.
     * Kinds that nothing constructs stand in TextFunctionUnused, outside the build.
     */
    public final int kind;

    public TextFunction(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        String normalize;
        boolean z = false;
        switch (this.kind) {
            case 0:
                Byte b = (Byte) obj;
                // Two lowercase hex digits; a negative Byte is formatted as unsigned, so 10 gives
                // "0a" and -1 gives "ff".
                return String.format("%02x", Arrays.copyOf(new Object[]{b}, 1));
            case 1:
                ViewGroup viewGroup = (ViewGroup) obj;
                viewGroup.post(new DispatchRunnable(12, viewGroup));
                return UnitValue.INSTANCE;
            case 2:
                Map.Entry entry = (Map.Entry) obj;
                Object key = entry.getKey();
                // Key 5 with value "x" gives "id=5 → x"; a null key or value prints as "null".
                return "id=" + key + " → " + entry.getValue();
            case 3:
                Map.Entry entry2 = (Map.Entry) obj;
                Object key2 = entry2.getKey();
                return key2 + " → " + entry2.getValue();
            case 4:
                String str = (String) obj;
                // An empty string is returned as is.
                if (str.length() <= 0) {
                    return str;
                }
                StringBuilder sb = new StringBuilder();
                char charAt = str.charAt(0);
                // Only a lowercase first character is changed; any other first character and the
                // rest of the string are kept.
                if (Character.isLowerCase(charAt)) {
                    Locale locale = Locale.getDefault();
                    String upperCase = String.valueOf(charAt).toUpperCase(locale);
                    normalize = upperCase;
                    // A first character whose upper case is several characters keeps the first one
                    // upper and lowercases the rest, so "ß" becomes "Ss"; character 329 keeps its
                    // full upper-case form.
                    if (upperCase.length() > 1) {
                        if (charAt != 329) {
                            String substring = upperCase.substring(1);
                            normalize = upperCase.charAt(0) + substring.toLowerCase(Locale.ROOT);
                        }
                    } else if (upperCase.equals(String.valueOf(charAt).toUpperCase(Locale.ROOT))) {
                        normalize = String.valueOf(Character.toTitleCase(charAt));
                    }
                } else {
                    normalize = String.valueOf(charAt);
                }
                // "hello" becomes "Hello".
                return sb.append(normalize).append(str.substring(1)).toString();
            case 5:
                RegexMatch regexMatchResult = (RegexMatch) obj;
                return StringUtils2.normalize((String) ((MatchGroups)regexMatchResult.getGroups()).get(1)).toString();
            case 6:
                String str2 = (String) obj;
                // True only for a non-empty string for which StringMatcher.startsWith with flag
                // true reports no "http" prefix.
                if (str2.length() > 0 && !StringMatcher.startsWith(true, str2, "http")) {
                    z = true;
                }
                return z;
            case 7:
                return StringUtils2.lastSegment((String) obj, '/');
            case 8:
                if (((String) obj).length() > 0) {
                    return true;
                }
                return false;
            case 9:
                Object key3 = ((Map.Entry)obj).getKey();
                // The value must be a String; it is shortened by StringUtils2.truncate with limit
                // 80, and kind 10 below uses 60.
                return key3 + "=" + StringUtils2.truncate(80, (String)((Map.Entry)obj).getValue());
            case 10:
                Object key4 = ((Map.Entry)obj).getKey();
                return key4 + "=" + StringUtils2.truncate(60, (String)((Map.Entry)obj).getValue());
            case 12:
                RegexMatch regexMatchResult2 = (RegexMatch) obj;
                // The separator passed to keyName is '=' when the matched text contains '=',
                // otherwise ':'; the result is followed by "=[redacted]".
                return StringUtils2.keyName(regexMatchResult2.matcher.group(), !StringUtils2.containsChar(regexMatchResult2.matcher.group(), '=') ? ':' : '=').concat("=[redacted]");
            case 13:
                return ((InetNetwork) obj).toString();
            case 14:
                String hostAddress = ((InetAddress) obj).getHostAddress();
                // getHostAddress returning null yields an empty string rather than null.
                return hostAddress == null ? "" : hostAddress;
            case 15:
                return ((InetEndpoint) obj).toString();
            default:
                // Kind 11 and any kind above 15 land here and render the argument as an
                // InetNetwork, as kind 13 does.
                return ((InetNetwork) obj).toString();
        }
        }
    }
