package unnamed;

import com.google.android.material.shape.ShapePath;

/**
 * The edge of a tooltip with a pointed marker (a right-angled triangle of the given size) at the
 * edge's centre; StreamManager (as edge shape) draws the plain straight edge.
 */
public class ArrowEdgeTreatment extends StreamManager {
    public final float size;

    public ArrowEdgeTreatment(float size) {
        super(0);
        this.size = size - 0.001f;
    }

    @Override
    public void getEdgePath(float length, float center, float interpolation, ShapePath shapePath) {
        float side = (float) (this.size * Math.sqrt(2.0) / 2.0);
        float height = (float) Math.sqrt(Math.pow(this.size, 2.0) - Math.pow(side, 2.0));
        float tip = (float) (-(this.size * Math.sqrt(2.0) - this.size));
        shapePath.reset(center - side, tip + height);
        shapePath.lineTo(center, tip);
        shapePath.lineTo(center + side, tip + height);
        shapePath.lineTo(length, 0.0f);
    }
}
