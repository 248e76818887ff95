/*
 * Static string-building and registration helpers, each doing one fixed sequence of appends, calls
 * or lookups. Several take an unusual argument order, and some register algorithms on a
 * ConfigurableProvider as a side effect while returning an unrelated string or builder, so each
 * call site must match the parameter order exactly.
 */
package unnamed;

import androidx.sqlite.db.SupportSQLiteDatabase;

import fi.iki.elonen.NanoHTTPD;

import java.io.IOException;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;

public abstract class Strings {
    public static String concatWithInts(String prefix, int firstValue, String middle, int secondValue, String suffix) {
        return new StringBuilder(prefix).append(firstValue).append(middle).append(secondValue).append(suffix).toString();
    }
    public static String appendLongAndString(StringBuilder sb, long value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }
    /**
     * Registers algorithm with value, then returns prefix + suffix; the returned string has
     * nothing to do with the registration.
     */
    public static String addAlgorithmAndConcat(String algorithm, String value, ConfigurableProvider provider, String prefix, String suffix) {
        provider.addAlgorithm(algorithm, value);
        return prefix + suffix;
    }
    public static String concatClassName(String prefix, Class clazz, String suffix) {
        return new StringBuilder(prefix).append(clazz).append(suffix).toString();
    }
    public static String concatOid(String prefix, ASN1ObjectIdentifier oid) {
        return new StringBuilder(prefix).append(oid).toString();
    }
    public static String concatThree(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c).toString();
    }
    /**
     * Both registrations happen in order; the returned builder is new and empty.
     */
    public static StringBuilder addTwoAlgorithms(ConfigurableProvider provider, String algo1, String val1, String algo2, String val2) {
        provider.addAlgorithm(algo1, val1);
        provider.addAlgorithm(algo2, val2);
        return new StringBuilder();
    }
    /**
     * The char goes to the log as its first argument and msg as its second, with the text built
     * from prefix, value and suffix; for example ("VOD state: ", 3, " (READY=3)", 'D',
     * "BgPreviewCapture") logs 'D', "BgPreviewCapture", "VOD state: 3 (READY=3)".
     */
    public static void logFormatted(String prefix, int value, String suffix, char tag, String msg) {
        SupportLogger.log(tag, msg, new StringBuilder(prefix).append(value).append(suffix).toString());
    }
    /**
     * Both ints are boxed and stored under their keys; if key1 equals key2, value2 wins.
     */
    public static void putTwoInts(int value1, androidx.collection.ArrayMap map, String key1, int value2, String key2) {
        map.put(key1, value1);
        map.put(key2, value2);
    }
    /**
     * intern returns the shared instance for this OID, so equal OIDs parsed here are the same
     * object.
     */
    public static ASN1ObjectIdentifier parseOid(String oid) {
        return new ASN1ObjectIdentifier(oid).intern();
    }
    /**
     * Statements run in order with no transaction opened here, so a failure leaves the earlier
     * ones applied unless the caller wraps the call.
     */
    public static void execSqlAll(SupportSQLiteDatabase db, String sql1, String sql2, String sql3, String sql4) {
        db.execSQL(sql1);
        db.execSQL(sql2);
        db.execSQL(sql3);
        db.execSQL(sql4);
    }
    /**
     * Appends s1, value1, s2, value2: (3, 4, "w=", ",h=") adds "w=3,h=4".
     */
    public static void appendFour(int value1, int value2, String s1, String s2, StringBuilder sb) {
        sb.append(s1);
        sb.append(value1);
        sb.append(s2);
        sb.append(value2);
    }
    /**
     * Only a passes through the varint size (protobuf CodedOutputStream.computeUInt32SizeNoTag);
     * b, c and d are added unchanged.
     */
    public static int sumFour(int a, int b, int c, int d) {
        return com.google.crypto.tink.shaded.protobuf.CodedOutputStream.computeUInt32SizeNoTag(a) + b + c + d;
    }
    /**
     * getCanonicalName returns null for anonymous and local classes, which the builder appends as
     * "null".
     */
    public static String appendCanonicalName(Class clazz, StringBuilder sb) {
        sb.append(clazz.getCanonicalName());
        return sb.toString();
    }
    /**
     * value goes after midStr, not between prefix and middle: (7, "a", "b", "c", "d") gives
     * "abc7d".
     */
    public static String concatWithInt(int value, String prefix, String middle, String midStr, String suffix) {
        return new StringBuilder(prefix).append(middle).append(midStr).append(value).append(suffix).toString();
    }
    public static NanoHTTPD.Response newFixedLengthResponse(String prefix, String midStr, String suffix, NanoHTTPD.Response.Status status, String mimeType) {
        return NanoHTTPD.newFixedLengthResponse(status, mimeType, new StringBuilder(prefix).append(midStr).append(suffix).toString());
    }
    public static String appendExceptionMessage(IOException exception, StringBuilder sb) {
        sb.append(exception.getMessage());
        return sb.toString();
    }
    /**
     * index is a character searched with indexOf; for ('=', 1, "k=v") it finds 1 and returns "v".
     * If the character is absent indexOf gives -1, so offset 1 returns the whole string and offset
     * 0 throws StringIndexOutOfBoundsException.
     */
    public static String substringAfterIndex(int index, int offset, String str) {
        return str.substring(str.indexOf(index) + offset);
    }
    public static String appendTwo(StringBuilder sb, String s1, String s2) {
        sb.append(s1);
        sb.append(s2);
        return sb.toString();
    }
    /**
     * The registered value is prefix + suffix; the returned builder starts with initialValue and
     * is unrelated to it.
     */
    public static StringBuilder addAlgorithmConcat(String prefix, String suffix, ConfigurableProvider provider, String algorithm, String initialValue) {
        provider.addAlgorithm(algorithm, prefix + suffix);
        return new StringBuilder(initialValue);
    }
    public static StringBuilder buildWithInts(String prefix, int firstValue, String middle, int secondValue, String suffix) {
        return new StringBuilder(prefix).append(firstValue).append(middle).append(secondValue).append(suffix);
    }
    public static StringBuilder buildWithInt(int value, String prefix, String middle, String midStr, String suffix) {
        return new StringBuilder(prefix).append(middle).append(midStr).append(value).append(suffix);
    }
    /**
     * Mutates the caller's sb by appending s1 and registers its entire contents, then returns a
     * fresh builder holding initialValue.
     */
    public static StringBuilder appendAndAddAlgorithm(String s1, String algorithm, String initialValue, StringBuilder sb, ConfigurableProvider provider) {
        sb.append(s1);
        provider.addAlgorithm(algorithm, sb.toString());
        return new StringBuilder().append(initialValue);
    }
    public static StringBuilder newBuilder(String initialValue) {
        return new StringBuilder().append(initialValue);
    }
    public static void appendAndAddAlgorithmSimple(StringBuilder sb, String value, ConfigurableProvider provider, String algorithm) {
        sb.append(value);
        provider.addAlgorithm(algorithm, sb.toString());
    }
    /**
     * Maps 1 to 6 to names; any other value, including 0, yields the four-letter string "null",
     * not a null reference.
     */
    public static String networkTypeName(int value) {
        switch (value) {
            case 1: return "NOT_REQUIRED";
            case 2: return "CONNECTED";
            case 3: return "UNMETERED";
            case 4: return "NOT_ROAMING";
            case 5: return "METERED";
            case 6: return "TEMPORARILY_UNMETERED";
            default: return "null";
        }
    }
    /**
     * Overflow wraps silently under int arithmetic: (2, 3, 4, 5) gives 15.
     */
    public static int multiplyAdd(int value1, int multiplier, int value2, int value3) {
        return value1 * multiplier + value2 + value3;
    }
    public static String viewModeName(int value) {
        switch (value) {
            case 1: return "HIDDEN";
            case 2: return "GROUPS";
            case 3: return "CHANNELS";
            case 4: return "SHORT_EPG";
            case 5: return "GRID_EPG";
            case 6: return "FULL_EPG";
            case 7: return "SETTINGS";
            default: return "null";
        }
    }
    public static String layoutModeName(int value) {
        switch (value) {
            case 1: return "SPLIT_SCREEN";
            case 2: return "PIP";
            default: return "null";
        }
    }
}
