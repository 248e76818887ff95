/*
 * Produces an oscillating value for a view from a curve that gives amplitude, period and offset at
 * a given position. getValue advances a phase by elapsed time times period, wraps it into [0, 1),
 * and saves it per view and key in the store's viewValues map so later calls carry on from it. The
 * result is the sine of the phase turned into radians, times amplitude, plus offset. mChanging
 * reports whether the last value came from a live oscillation. Subclasses provide updateState.
 */
package unnamed;

import android.view.View;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.HashMap;

public abstract class WaveCycle {

    public String key;

    public AppUtils curve;

    public final float[] values = new float[3];

    public long mLastTime;
    public boolean mChanging = false;

    public float mPhase = Float.NaN;

    public WaveCycle() {
        float[][] dataset = new float[10][3];
    }

    public final float getValue(float v, long globalTime, ViewValueStore viewVariationStore, View view) {
        // After this call values holds amplitude at 0, period at 1 and offset at 2, as the code
        // below reads them.
        curve.getPos(v, values);

        float period = values[1];
        // A zero period returns the plain offset and leaves the phase and mLastTime unchanged.
        if (period == 0) {
            mChanging = false;
            return values[2];
        }
        // Only on the first oscillating call is the phase read back from the store, falling back
        // to 0 when no value is stored.
        if (Float.isNaN(mPhase)) {
            // get the phase
            float f = Float.NaN;
            HashMap cache = viewVariationStore.viewValues;
            if (cache.containsKey(view)) {
                HashMap map = (HashMap) cache.get(view);
                if (map.containsKey(key)) {
                    float[] stored = (float[]) map.get(key);
                    if (stored.length > 0) {
                        f = stored[0];
                    }
                }
            }
            if (Float.isNaN(f)) {
                f = 0;
            }
            mPhase = f;
        }

        // The 1E-9 factor turns a nanosecond difference into seconds; for example 0.5 s at period
        // 2 adds 1.0, so a phase of 0.3 wraps back to 0.3.
        double deltaTime = (globalTime - mLastTime) * 1E-9;
        mPhase = (float) ((mPhase + deltaTime * period) % 1);

        // store the phase for this view
        HashMap cache = viewVariationStore.viewValues;
        if (!cache.containsKey(view)) {
            HashMap map = new HashMap<>();
            map.put(key, new float[]{mPhase});
            cache.put(view, map);
        } else {
            HashMap map = (HashMap) cache.get(view);
            if (!map.containsKey(key)) {
                map.put(key, new float[]{mPhase});
                cache.put(view, map);
            } else {
                float[] stored = (float[]) map.get(key);
                // An empty stored array is grown to length one so that index 0 can be written.
                if (stored.length <= 0) {
                    stored = Arrays.copyOf(stored, 1);
                }
                stored[0] = mPhase;
                map.put(key, stored);
            }
        }
        mLastTime = globalTime;

        float offset = values[2];
        // 6.2831855 is 2π; for example phase 0.25, amplitude 3 and offset 1 give sin(π/2) × 3 + 1
        // = 4.
        float value = (float) Math.sin(mPhase * 6.2831855F) * values[0] + offset;
        // Period is never zero on this path, so mChanging always ends up true here.
        mChanging = values[0] != 0 || period != 0;
        return value;
    }

    public void setMode(int mMode) { }

    public abstract boolean updateState(float offset, long globalTime, ViewValueStore viewVariationStore, View view);

    @Override
    public final String toString() {
        new DecimalFormat("##.##");
        return key;
    }

}
