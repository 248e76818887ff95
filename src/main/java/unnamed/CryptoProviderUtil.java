/*
 * Static helpers grouped in one class: string concatenation, Bouncy Castle provider algorithm
 * registration, logging through SupportLogger or the media3 Log, hash-chain steps, small view
 * setup and ASN.1 encoding. Every method that takes a StringBuilder appends to the caller's
 * builder and leaves the appended text there, so a builder reused after a call still carries it.
 * The only shared state is GENERAL_EC_ATTRIBUTES, filled once by the static initializer and handed
 * to the provider by addEcAlgorithms.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.media3.common.util.Log;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;
import org.bouncycastle.math.ec.ECFieldElement;

public abstract class CryptoProviderUtil {
    public static String concat(String s1, String s2) {
        return new StringBuilder(s1).append(s2).toString();
    }

    /**
     * Appends the sequence's element count, e.g. a builder holding "size " and a 3-element
     * sequence gives "size 3".
     */
    public static String appendSequenceSize(ASN1Sequence key, StringBuilder sb) {
        sb.append(key.size());
        return sb.toString();
    }

    /**
     * The algorithm name is the builder's existing text followed by suffix and name; value is what
     * the provider stores under that name.
     */
    public static void addAlgorithm(String suffix, String name, String value, StringBuilder sb, ConfigurableProvider provider) {
        sb.append(suffix);
        sb.append(name);
        provider.addAlgorithm(sb.toString(), value);
    }

    public static String appendIntAndString(StringBuilder sb, int number, String suffix) {
        sb.append(number);
        sb.append(suffix);
        return sb.toString();
    }

    public static String concat4(String s1, String s2, String s3, String s4) {
        return new StringBuilder(s1).append(s2).append(s3).append(s4).toString();
    }

    public static String appendExceptionMessage(GeneralSecurityException e, StringBuilder sb) {
        sb.append(e.getMessage());
        return sb.toString();
    }

    public static String concatWithOid(String prefix, ASN1ObjectIdentifier oid, String suffix) {
        return new StringBuilder(prefix).append(oid).append(suffix).toString();
    }

    /**
     * The ints are boxed to Integer values; if key equals key2, the second put overwrites the
     * first, leaving value2.
     */
    public static void putIntPair(int value, HashMap map, String key, int value2, String key2) {
        map.put(key, value);
        map.put(key2, value2);
    }

    /**
     * Despite the name, only logs: prefix + message goes to SupportLogger under tag at the given
     * level.
     */
    public static void registerAlias(String prefix, String message, char level, String tag) {
        SupportLogger.log(level, tag, new StringBuilder(prefix).append(message).toString());
    }

    /**
     * Only the bottom padding comes from the dimension resource, resolved to pixels for the
     * layout's context; left, top and right are used as given pixel values.
     */
    public static void setPaddingFromResource(LinearLayout layout, int resId, int left, int top, int right) {
        int bottom = layout.getContext().getResources().getDimensionPixelSize(resId);
        layout.setPadding(left, top, right, bottom);
    }

    public static void logWarning(String message, String suffix, String tag) {
        Log.w(tag, new StringBuilder(message).append(suffix).toString());
    }

    /**
     * Any non-null argument raises ClassCastException; only null returns normally.
     */
    public static void throwIfNotNull(Object obj) {
        if (obj != null) {
            throw new ClassCastException();
        }
    }

    /**
     * Example: v1 10, v2 4, fraction 0.5, min 1 gives (10 - 4) * 0.5 + 1 = 4.
     */
    public static float lerpScaled(float v1, float v2, float fraction, float min) {
        return (v1 - v2) * fraction + min;
    }

    /**
     * Same layout as joinInts with the separator named suffix: (3, 4, "a", "-") gives "a3-4".
     */
    public static String formatIntPair(int v1, int v2, String fmt, String suffix) {
        return new StringBuilder(fmt).append(v1).append(suffix).append(v2).toString();
    }

    /**
     * Sets both flags before looking up the ThemeManager for the view's context, which is returned
     * to the caller.
     */
    public static ThemeManager configureFocusable(TextView view, boolean focusable, boolean clickable, ThemeProvider utils) {
        view.setFocusable(focusable);
        view.setClickable(clickable);
        return utils.forContext(view.getContext());
    }

    /**
     * The string's hashCode is added to the running result before multiplying; int overflow wraps
     * silently, and a null str throws NullPointerException.
     */
    public static int hashIntString(int result, int factor, String str) {
        return (str.hashCode() + result) * factor;
    }

    /**
     * index counts back from the end: 1 returns the last element and size returns the first; 0 or
     * a value above size makes ArrayList.get throw IndexOutOfBoundsException.
     */
    public static Object getFromEnd(ArrayList list, int index) {
        return list.get(list.size() - index);
    }

    /**
     * Boolean.hashCode is 1231 for true and 1237 for false, so result 0, factor 31 and true give
     * 1231 * 31 = 38161.
     */
    public static int hashIntBool(int result, int factor, boolean flag) {
        return (Boolean.hashCode(flag) + result) * factor;
    }

    /**
     * Registers algorithm with the builder's text plus prefix and name as its value, then returns
     * a fresh empty builder; the passed builder keeps the appended text.
     */
    public static StringBuilder addAlgorithmResetBuilder(String prefix, String name, String algorithm, StringBuilder sb, ConfigurableProvider provider) {
        sb.append(prefix);
        sb.append(name);
        provider.addAlgorithm(algorithm, sb.toString());
        return new StringBuilder();
    }

    /**
     * Computes x squared plus y plus z in the field of the given elements; no curve coefficients
     * take part.
     */
    public static ECFieldElement curveEquation(ECFieldElement x, ECFieldElement y, ECFieldElement z) {
        ECFieldElement square = x.square();
        return square.add(y).add(z);
    }

    /**
     * Registers key with oid as its value, then starts a new builder seeded with prefix for the
     * caller's next name.
     */
    public static StringBuilder addAlgorithmAndBuilder(ConfigurableProvider provider, String key, String oid, String prefix) {
        provider.addAlgorithm(key, oid);
        return new StringBuilder(prefix);
    }

    /**
     * The octet string is added to vector1 while the returned sequence is built from vector2, so
     * the sequence contains the new element only when both arguments are the same vector.
     */
    public static DERSequence appendOctetSequence(ASN1EncodableVector vector1, ASN1OctetString octetString, ASN1EncodableVector vector2) {
        vector1.add(octetString);
        return new DERSequence(vector2);
    }

    /**
     * The attributes of EC.generalEcAttributes, which is private in the provider.
     */
    private static final java.util.Map GENERAL_EC_ATTRIBUTES = new HashMap();

    static {
        // Both values are pipe-separated lists, the form the provider attributes take.
        GENERAL_EC_ATTRIBUTES.put("SupportedKeyClasses", "java.security.interfaces.ECPublicKey|java.security.interfaces.ECPrivateKey");
        GENERAL_EC_ATTRIBUTES.put("SupportedKeyFormats", "PKCS#8|X.509");
    }

    /**
     * Both algorithms share GENERAL_EC_ATTRIBUTES, which is returned.
     */
    public static java.util.Map addEcAlgorithms(String keyA, String valA, ConfigurableProvider provider, String keyB, String valB) {
        // The returned map is the static shared one, so any change made through it affects every
        // later registration.
        java.util.Map map = GENERAL_EC_ATTRIBUTES;
        provider.addAlgorithm(keyA, valA, map);
        provider.addAlgorithm(keyB, valB, map);
        return map;
    }

    /**
     * As in appendOctetSequence, the result includes the DER octet string only when vector1 and
     * vector2 are one vector.
     */
    public static DERSequence appendDerOctetSequence(ASN1EncodableVector vector1, DEROctetString octetString, ASN1EncodableVector vector2) {
        vector1.add(octetString);
        return new DERSequence(vector2);
    }

    /**
     * The name is the builder's text followed by the OID's dotted form: a builder holding "X." and
     * OID 1.2.3 give "X.1.2.3".
     */
    public static void addOidAlgorithm(StringBuilder sb, ASN1ObjectIdentifier oid, ConfigurableProvider provider, String algorithm) {
        sb.append(oid);
        provider.addAlgorithm(sb.toString(), algorithm);
    }

    /**
     * Same as registerAlias, with the text joined by the + operator.
     */
    public static void registerConcatAlias(String prefix, String message, char level, String tag) {
        SupportLogger.log(level, tag, prefix + message);
    }

    /**
     * The string named oid is passed as the type, mechanism as the OID and prefix + algorithm as
     * the class name of the three-argument addAlgorithm.
     */
    public static void addOidAlias(ConfigurableProvider provider, String prefix, String algorithm, String oid, ASN1ObjectIdentifier mechanism) {
        provider.addAlgorithm(oid, mechanism, prefix + algorithm);
    }

    /**
     * Throws if index lies outside the sequence or the element there cannot be read as an octet
     * string.
     */
    public static byte[] getOctets2(ASN1Sequence seq, int index) {
        return ASN1OctetString.getInstance(seq.getObjectAt(index)).getOctets();
    }

    /**
     * Only 1 to 9 have names; any other value reaches throw null, which raises
     * NullPointerException.
     */
    public static String alignmentName(int value) {
        switch (value) {
            case 1:
                return "NONE";
            case 2:
                return "LEFT";
            case 3:
                return "TOP";
            case 4:
                return "RIGHT";
            case 5:
                return "BOTTOM";
            case 6:
                return "BASELINE";
            case 7:
                return "CENTER";
            case 8:
                return "CENTER_X";
            case 9:
                return "CENTER_Y";
            default:
                throw null;
        }
    }

    public static String curryString(String s1, String s2) {
        return new StringBuilder(s1).append(s2).toString();
    }

    public static String concatAll(String s1, String s2, String s3, String s4) {
        return new StringBuilder(s1).append(s2).append(s3).append(s4).toString();
    }

    /**
     * Example: a builder holding "v" with 2 and ")" gives "v2)".
     */
    public static String appendIntAndClose(StringBuilder sb, int number, String suffix) {
        sb.append(number);
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * Example: (640, 360, "size ", "x") gives "size 640x360".
     */
    public static String joinInts(int v1, int v2, String prefix, String separator) {
        return new StringBuilder(prefix).append(v1).append(separator).append(v2).toString();
    }

    /**
     * Step of a hash chain, like hashIntString: result 1, factor 31, hash h gives (h + 1) * 31.
     */
    public static int mixHash(int result, int factor, String str) {
        return (str.hashCode() + result) * factor;
    }

    /**
     * Logs message + suffix under tag at level c.
     */
    public static void logWithSuffix(String message, String suffix, char c, String tag) {
        SupportLogger.log(c, tag, new StringBuilder(message).append(suffix).toString());
    }

    /**
     * Logs message + details under tag at level c.
     */
    public static void logWithDetails(String message, String details, char c, String tag) {
        SupportLogger.log(c, tag, new StringBuilder(message).append(details).toString());
    }

    /**
     * Logs prefix + message under tag at level c.
     */
    public static void logWithMessage(String prefix, String message, char c, String tag) {
        SupportLogger.log(c, tag, new StringBuilder(prefix).append(message).toString());
    }

    /**
     * Logs prefix + message under tag at level c.
     */
    public static void logWithPrefix(String prefix, String message, char c, String tag) {
        SupportLogger.log(c, tag, new StringBuilder(prefix).append(message).toString());
    }

    /**
     * Logs prefix + value + suffix under tag at level c.
     */
    public static void logThree(String prefix, String value, String suffix, char c, String tag) {
        SupportLogger.log(c, tag, new StringBuilder(prefix).append(value).append(suffix).toString());
    }

    public static String concat(String s1, String s2, String s3, String s4, String s5) {
        return new StringBuilder(s1).append(s2).append(s3).append(s4).append(s5).toString();
    }
}
