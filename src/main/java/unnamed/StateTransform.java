/*
 * Maps one RectMeasure to another through a single transform call.
 */
package unnamed;

public abstract interface StateTransform
{

    public abstract RectMeasure transform(RectMeasure rect);
}
