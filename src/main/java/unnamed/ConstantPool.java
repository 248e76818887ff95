/*
 * Builds eleven LazyValue objects when the class is initialized, each wrapping an ObjectProvider
 * for one number from 10 through 20, and publishes them as static fields. Eight of them are also
 * published under descriptive alias names. Everything is created once, in the static block, and
 * never reassigned. The class also holds encoded byte arrays and a decodeXor helper that turns an
 * array plus an int key into a UTF-8 string; nothing in this class calls decodeXor on those arrays
 * itself.
 */
package unnamed;

/**
 * One LazyValue per ObjectProvider number 10 through 20, plus encoded byte tables that are read
 * back through decodeXor.
 */
public abstract class ConstantPool {
    /**
     * Each valueForN holds the LazyValue built from new ObjectProvider(N); when and how its value
     * is produced is left to LazyValue and ObjectProvider.
     */
    public static final LazyValue valueFor10;
    public static final LazyValue valueFor11;
    public static final LazyValue valueFor12;
    public static final LazyValue valueFor13;
    public static final LazyValue valueFor14;
    public static final LazyValue valueFor15;
    public static final LazyValue valueFor16;
    public static final LazyValue valueFor17;
    public static final LazyValue valueFor18;
    public static final LazyValue valueFor19;
    public static final LazyValue valueFor20;

    // Names DeviceSecurityChecks reads. They are paired with valueFor10, 11, 12, ... in the order
    // DeviceSecurityChecks first uses them; the real pairing is not known (the values are hidden).
    public static final LazyValue trustedInstallerPrimary;
    public static final LazyValue trustedInstallerSecondary;
    public static final LazyValue trustedInstallerTertiary;
    public static final LazyValue rootPathPrimary;
    public static final LazyValue rootPathSecondary;
    public static final LazyValue expectedPackageName;
    public static final LazyValue monitoredGlobalSetting;
    public static final LazyValue expectedIssuerName;

    static {
        // Providers are built in the order 10, 16, 17, 18, 19, 20, 11, 12, 13, 14, 15 rather than
        // numerically, but each field still receives the provider with its own number. Reordering
        // these steps only changes the sequence of constructor calls.
        ObjectProvider objectProvider = new ObjectProvider(10);
        LazyValue keyedValue = new LazyValue(objectProvider);
        valueFor10 = keyedValue;
        ObjectProvider objectProvider2 = new ObjectProvider(16);
        LazyValue keyedValue2 = new LazyValue(objectProvider2);
        valueFor16 = keyedValue2;
        ObjectProvider objectProvider3 = new ObjectProvider(17);
        LazyValue keyedValue3 = new LazyValue(objectProvider3);
        valueFor17 = keyedValue3;
        ObjectProvider objectProvider4 = new ObjectProvider(18);
        LazyValue keyedValue4 = new LazyValue(objectProvider4);
        valueFor18 = keyedValue4;
        ObjectProvider objectProvider5 = new ObjectProvider(19);
        LazyValue keyedValue5 = new LazyValue(objectProvider5);
        valueFor19 = keyedValue5;
        ObjectProvider objectProvider6 = new ObjectProvider(20);
        LazyValue keyedValue6 = new LazyValue(objectProvider6);
        valueFor20 = keyedValue6;
        ObjectProvider objectProvider7 = new ObjectProvider(11);
        LazyValue keyedValue7 = new LazyValue(objectProvider7);
        valueFor11 = keyedValue7;
        ObjectProvider objectProvider8 = new ObjectProvider(12);
        LazyValue keyedValue8 = new LazyValue(objectProvider8);
        valueFor12 = keyedValue8;
        ObjectProvider objectProvider9 = new ObjectProvider(13);
        LazyValue keyedValue9 = new LazyValue(objectProvider9);
        valueFor13 = keyedValue9;
        ObjectProvider objectProvider10 = new ObjectProvider(14);
        LazyValue keyedValue10 = new LazyValue(objectProvider10);
        valueFor14 = keyedValue10;
        ObjectProvider objectProvider11 = new ObjectProvider(15);
        LazyValue keyedValue11 = new LazyValue(objectProvider11);
        valueFor15 = keyedValue11;
        // The aliases are assigned after the valueFor fields because Java rejects reading a blank
        // final field before it is definitely assigned. Each alias is the very same LazyValue
        // object, so trustedInstallerPrimary == valueFor10 holds. valueFor18, valueFor19 and
        // valueFor20 get no alias.
        trustedInstallerPrimary = valueFor10;
        trustedInstallerSecondary = valueFor11;
        trustedInstallerTertiary = valueFor12;
        rootPathPrimary = valueFor13;
        rootPathSecondary = valueFor14;
        expectedPackageName = valueFor15;
        monitoredGlobalSetting = valueFor16;
        expectedIssuerName = valueFor17;
    }

    // XORs every byte with the key and builds a string from the result
    public static String decodeXor(int key, byte[] enc) {
        // The output always has the same length as enc, so an empty array yields an empty string.
        // A null array throws NullPointerException when its length is read.
        byte[] out = new byte[enc.length];
        // Only the low 8 bits of key matter because each result is cast to byte, so key 0x1AB
        // behaves like 0xAB; for example, 0x41 ^ 0x20 gives 0x61.
        for (int i = 0; i < enc.length; i++) out[i] = (byte) (enc[i] ^ key);
        // The result depends on the charset, UTF-8. Changing it alters every decoded
        // string.
        return new String(out, kotlin.text.Charsets.UTF_8);
    }

    /**
     * These are encoded tables for decodeXor; the key is supplied by the caller and is not stored
     * alongside them. The blocks differ in length (dataBlock1 has 38 bytes), and each decodes to
     * the same number of bytes before UTF-8 interpretation.
     */
    public static final byte[] dataBlock1 = new byte[]{-37, -57, -57, -61, -64, -119, -100, -100, -59, -38, -61, -41, -46, -64, -37, -61, -33, -46, -54, -42, -63, -99, -35, -42, -57, -100, -46, -48, -57, -38, -59, -46, -57, -42, -99, -61, -37, -61};
    public static final byte[] dataBlock2 = new byte[]{96, 127, 102, 114, 119, 101, 126, 102, 122, 119, 111, 115, 100, 56, 120, 115, 98};
    public static final byte[] dataBlock3 = new byte[]{-29, -88, -83, -72, -83, -29, -83, -88, -82, -29, -95, -83, -85, -91, -65, -89};
    public static final byte[] dataBlock4 = new byte[]{-110, -50, -60, -50, -55, -40, -48, -110, -33, -44, -45, -110, -50, -56};
    public static final byte[] dataBlock5 = new byte[]{-60, -56, -54, -119, -61, -58, -44, -49, -119, -41, -53, -58, -34, -62, -43};
    public static final byte[] dataBlock6 = new byte[]{123, 119, 117, 54, 121, 118, 124, 106, 119, 113, 124, 54, 110, 125, 118, 124, 113, 118, 127};
    public static final byte[] dataBlock7 = new byte[]{68, 72, 74, 9, 84, 66, 68, 9, 70, 73, 67, 85, 72, 78, 67, 9, 70, 87, 87, 9, 84, 70, 74, 84, 82, 73, 64, 70, 87, 87, 84};
    public static final byte[] dataBlock8 = new byte[]{40, 36, 38, 101, 42, 38, 42, 49, 36, 37, 101, 61, 46, 37, 46, 49, 34, 42};
    public static final byte[] dataBlock9 = new byte[]{-23, -105, -1, -7, -122, -118, -27, -105, -21, -60, -50, -40, -59, -61, -50, -122, -118, -23, -28, -105, -21, -60, -50, -40, -59, -61, -50, -118, -18, -49, -56, -33, -51};
    public static final byte[] dataBlock10 = new byte[]{-2, -5, -3, -64, -6, -15, -2, -3, -13, -6, -5};
    public static final byte[] dataBlock11 = new byte[]{-49, -45, -45, -41, -44, -99, -120, -120, -47, -50, -41, -61, -58, -44, -49, -41, -53, -58, -34, -62, -43, -119, -55, -62, -45, -120, -47, -50, -41, -41, -53, -58, -34, -62, -43, -120, -47, -62, -43, -44, -50, -56, -55, -119, -51, -44, -56, -55};

}
