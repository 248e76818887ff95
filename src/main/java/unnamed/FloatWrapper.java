/*
 * A StateTransform that wraps each measure in an AdjustedMeasure with its fixed amount, passing
 * MinSideScale measures through unchanged.
 */
package unnamed;

public final class FloatWrapper implements StateTransform {
    public final float amount;

    public FloatWrapper(float amount) {
        this.amount = amount;
    }

    @Override
    public final RectMeasure transform(RectMeasure measure) {
        return measure instanceof MinSideScale ? measure : new AdjustedMeasure(this.amount, measure);
    }
}
