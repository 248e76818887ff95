/*
 * Holds the parameters of a color-appearance viewing environment and builds one shared DEFAULT
 * instance in the static initializer from the D65 white point and the mid-gray luminance from
 * UiUtils. The white point is passed through the BRADFORD_FORWARD matrix, then a clamped
 * adaptation degree, per-channel gains and a luminance factor are derived and stored in immutable
 * fields.
 */
package unnamed;

public final class ViewingConditions {
    public static final ViewingConditions DEFAULT;
    public final float c;
    public final float discount;
    public final float f;
    public final float fl;
    public final float flRoot;
    public final float n;
    public final float nbb;
    public final float nc;
    public final float[] rgbD;
    public final float z;

    public ViewingConditions(float f, float f2, float f3, float f4, float f5, float f6, float[] fArr, float f7, float f8, float f9) {
        n = f;
        nbb = f2;
        c = f3;
        nc = f4;
        this.f = f5;
        discount = f6;
        rgbD = fArr;
        fl = f7;
        flRoot = f8;
        z = f9;
    }

    static {
        float luminanceOfMidGray = (float) ((UiUtils.luminanceOfMidGray() * 63.66197723675813d) / 100.0d);
        float[] fArr = UiUtils.D65_WHITE_POINT;
        float f = fArr[0];
        float[] fArr2 = UiUtils.BRADFORD_FORWARD[0];
        float f2 = fArr2[0] * f + fArr2[1] * fArr[1] + fArr2[2] * fArr[2];
        float[] fArr3 = UiUtils.BRADFORD_FORWARD[1];
        float f3 = fArr3[0] * f + fArr3[1] * fArr[1] + fArr3[2] * fArr[2];
        float[] fArr4 = UiUtils.BRADFORD_FORWARD[2];
        float f4 = fArr4[0] * f + fArr4[1] * fArr[1] + fArr4[2] * fArr[2];
        // Both operands are constants, so f5 is always 0.69.
        float f5 = ((double) 1.0f) >= 0.9d ? 0.69f : 0.655f;
        float f6 = 1.0f * (1.0f - (((float) Math.exp(((-luminanceOfMidGray) - 42.0f) / 92.0f)) * 0.2777778f));
        if (((double) f6) > 1.0d) {
            f6 = 1.0f;
        } else {
            if (((double) f6) < 0.0d) {
                f6 = 0.0f;
            }
        }
        // Each channel gain mixes 100/w with 1, weighted by f6: f6 = 1 gives 100/w, f6 = 0 gives
        // 1.
        float[] fArr5 = {(100.0f / f2) * f6 + 1.0f - f6, (100.0f / f3) * f6 + 1.0f - f6, (100.0f / f4) * f6 + 1.0f - f6};
        float f7 = 1.0f / ((5.0f * luminanceOfMidGray) + 1.0f);
        float f8 = f7 * f7 * f7;
        float f9 = f7 * f8;
        float f10 = 1.0f - f9;
        // fl blends a cube-root term and a linear term in L, the scaled mid-gray value, weighted
        // by k^4 where k = 1/(5L+1).
        float cbrt = ((f10 * 0.1f * f10) * ((float) Math.cbrt(luminanceOfMidGray * 5.0d))) + (f9 * luminanceOfMidGray);
        float luminanceOfMidGray2 = UiUtils.luminanceOfMidGray() / fArr[1];
        float sqrt = ((float) Math.sqrt(luminanceOfMidGray2)) + 1.48f;
        float pow = (float) Math.pow(luminanceOfMidGray2, 0.2d);
        float f11 = 0.725f / pow;
        float[] fArr6 = {(float) Math.pow(((fArr5[0] * cbrt) * f2) / 100.0d, 0.42d), (float) Math.pow(((fArr5[1] * cbrt) * f3) / 100.0d, 0.42d), (float) Math.pow(((fArr5[2] * cbrt) * f4) / 100.0d, 0.42d)};
        float f12 = fArr6[0];
        float f13 = fArr6[1];
        float f14 = fArr6[2];
        float[] fArr7 = {(f12 * 400.0f) / (f12 + 27.13f), (f13 * 400.0f) / (f13 + 27.13f), (f14 * 400.0f) / (f14 + 27.13f)};
        // By argument order, nbb gets the white response, c and nc both get 0.725/n^0.2, f gets
        // 0.69 and discount gets 1.0.
        DEFAULT = new ViewingConditions(luminanceOfMidGray2, ((fArr7[2] * 0.05f) + ((fArr7[0] * 2.0f) + fArr7[1])) * f11, f11, f11, f5, 1.0f, fArr5, cbrt, (float) Math.pow(cbrt, 0.25d), sqrt);
    }
}
