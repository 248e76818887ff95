/*
 * Holds a name string and an int `kind`, with shared static instances grouped by kind, an identity
 * easing instance, and `parseEasing`, which maps easing names or "cubic(...)" specs to
 * `CubicBezierEasing` objects. The base class behaves as the identity curve: `valueAt` returns its
 * input and `derivativeAt` returns 1. `equals` is not overridden, so two instances with the same
 * value and kind are still distinct objects.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.Iterator;

public class Variant {

    public static final Variant TINK_0 = new Variant("TINK", 0);

    public static final Variant CRUNCHY_0 = new Variant("CRUNCHY", 0);

    public static final Variant LEGACY_0 = new Variant("LEGACY", 0);

    public static final Variant NO_PREFIX_0 = new Variant("NO_PREFIX", 0);

    public static final Variant TINK_1 = new Variant("TINK", 1);

    public static final Variant CRUNCHY_1 = new Variant("CRUNCHY", 1);

    public static final Variant NO_PREFIX_1 = new Variant("NO_PREFIX", 1);

    public static final Variant TINK_2 = new Variant("TINK", 2);

    public static final Variant CRUNCHY_2 = new Variant("CRUNCHY", 2);

    public static final Variant NO_PREFIX_2 = new Variant("NO_PREFIX", 2);

    public static final Variant TINK_3 = new Variant("TINK", 3);

    public static final Variant CRUNCHY_3 = new Variant("CRUNCHY", 3);

    public static final Variant NO_PREFIX_3 = new Variant("NO_PREFIX", 3);

    public static final Variant TINK_4 = new Variant("TINK", 4);

    public static final Variant CRUNCHY_4 = new Variant("CRUNCHY", 4);

    public static final Variant NO_PREFIX_4 = new Variant("NO_PREFIX", 4);

    /**
     * Kind 5 with the value "identity"; `parseEasing` returns this one shared instance for any
     * name it does not recognize.
     */
    public static final Variant IDENTITY = new Variant();

    /**
     * The named easings `parseEasing` accepts besides "cubic" specs.
     */
    public static final String[] EASING_NAMES = new String[]{"standard", "accelerate", "decelerate", "linear"};

    public static final Variant SHA1 = new Variant("SHA1", 6);

    public static final Variant SHA224 = new Variant("SHA224", 6);

    public static final Variant SHA256 = new Variant("SHA256", 6);

    public static final Variant SHA384 = new Variant("SHA384", 6);

    public static final Variant SHA512 = new Variant("SHA512", 6);

    public static final Variant TINK_7 = new Variant("TINK", 7);

    public static final Variant CRUNCHY_7 = new Variant("CRUNCHY", 7);

    public static final Variant LEGACY_7 = new Variant("LEGACY", 7);

    public static final Variant NO_PREFIX_7 = new Variant("NO_PREFIX", 7);

    public static final Variant ENABLED = new Variant("ENABLED", 8);

    public static final Variant DISABLED = new Variant("DISABLED", 8);

    public static final Variant DESTROYED = new Variant("DESTROYED", 8);

    public static final Variant TINK_9 = new Variant("TINK", 9);

    public static final Variant CRUNCHY_9 = new Variant("CRUNCHY", 9);

    public static final Variant NO_PREFIX_9 = new Variant("NO_PREFIX", 9);

    /**
     * Selects how `toString` renders `value`.
     */
    public final int kind;

    /**
     * Not final, so a shared static instance can be changed by any caller.
     */
    public String value;

    public Variant(String value, final int kind) {
        this.kind = kind;
        this.value = value;
    }

    public Variant() {
        this.kind = 5;
        this.value = "identity";
    }

    /**
     * Examples: null gives null; "cubic(0.1, 0.2, 0.3, 0.4)" is passed through unchanged;
     * "standard" becomes cubic(0.4, 0.0, 0.2, 1); an unknown name such as "bounce" gives
     * `IDENTITY`.
     */
    public static Variant parseEasing(String easing) {
        if (easing == null) {
            return null;
        }
        // The prefix test runs before the switch, so any string starting with "cubic" goes to
        // `CubicBezierEasing` whatever follows.
        if (easing.startsWith("cubic")) {
            return new CubicBezierEasing(easing);
        }
        switch (easing) {
            case "accelerate":
                return new CubicBezierEasing("cubic(0.4, 0.05, 0.8, 0.7)");
            case "decelerate":
                return new CubicBezierEasing("cubic(0.0, 0.0, 0.2, 0.95)");
            case "linear":
                return new CubicBezierEasing("cubic(1, 1, 0, 0)");
            case "standard":
                return new CubicBezierEasing("cubic(0.4, 0.0, 0.2, 1)");
            default:
                Arrays.toString(EASING_NAMES);
                return IDENTITY;
        }
    }

    public Object self() { return this; }

    /**
     * The slope of the identity curve is 1 at every point.
     */
    public double derivativeAt(double x) {
        return 1.0;
    }

    /**
     * Identity mapping, e.g. 0.3 maps to 0.3.
     */
    public double valueAt(double x) {
        return x;
    }

    @Override
    public String toString() {
        // Kinds 0 to 9 print the bare value, kind 12 wraps it (value "x" prints "<x>"), and any
        // other kind falls back to `Object.toString`.
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                return this.value;
            case 12:
                StringBuilder builder = new StringBuilder();
                builder.append('<');
                builder.append(this.value);
                builder.append('>');
                return builder.toString();
            default:
                return super.toString();
        }
    }
}
