/*
 * Builds a closed outline path for a rectangle from a ShapeModel in two passes. The first pass
 * fills four pieces in edgePaths, each from a treatment sized by a CornerTreatment. edgeMatrices
 * place each piece at a rectangle corner, rotated in 90° steps, and cornerMatrices[i] is set at
 * the mapped end of piece i. The second pass joins the pieces in order and fills each gap with an
 * EdgeShape path. That path goes into the main outline or, when clipped, into interiorPath, which
 * is unioned in at the end. All scratch paths, points and matrices are instance fields reused on
 * every call.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;

public final class ShapeAppearancePathBuilder {
    public final boolean clipEnabled = true;
    /**
     * Index i of these three arrays belongs together, and appendPath overwrites all of them on
     * each call, so one builder must not run two calls at once.
     */
    public final ShapePath[] edgePaths = new ShapePath[4];
    public final Matrix[] edgeMatrices = new Matrix[4];
    public final Matrix[] cornerMatrices = new Matrix[4];
    public final PointF tempPoint = new PointF();
    public final Path interiorPath = new Path();
    public final Path clipPath = new Path();
    public final ShapePath tempEdge = new ShapePath();
    public final float[] edgeTempPoints = new float[2];
    public final float[] cornerTempPoints = new float[2];
    public final Path cornerPath = new Path();
    public final Path boundsPath = new Path();

    public ShapeAppearancePathBuilder() {
        for (int i = 0; i < 4; i++) {
            this.edgePaths[i] = new ShapePath();
            this.edgeMatrices[i] = new Matrix();
            this.cornerMatrices[i] = new Matrix();
        }
    }

    // Intersects the given path with the edge path at the given index and reports whether anything remains
    public final boolean intersectsEdgeArea(Path path, int i) {
        this.boundsPath.reset();
        this.edgePaths[i].applyTo(this.edgeMatrices[i], this.boundsPath);
        RectF rectF = new RectF();
        path.computeBounds(rectF, true);
        this.boundsPath.computeBounds(rectF, true);
        // The given path is changed in place to the intersection, so a second call on the same
        // path starts from the first call's result. The method returns true when the
        // intersection's bounds are non-empty.
        path.op(this.boundsPath, Path.Op.INTERSECT);
        path.computeBounds(rectF, true);
        return !rectF.isEmpty() || (rectF.width() > 1.0f && rectF.height() > 1.0f);
    }

    public final void appendPath(ShapeModel shapeModel, float interpolation, RectF rectF, GestureHolder gestureHolder, Path path) {
        AppUtils3 treatment;
        float centerOffset;
        CornerTreatment cornerTreatment;
        EdgeShape edgeShape;
        float max;
        // The caller's path is rewound rather than appended to. clipPath is the full rectangle,
        // which is cut out of clipped edge paths.
        path.rewind();
        this.interiorPath.rewind();
        this.clipPath.rewind();
        this.clipPath.addRect(rectF, Path.Direction.CW);
        for (int i = 0; i < 4; i++) {
            if (i != 1) {
                cornerTreatment = i != 2 ? i != 3 ? shapeModel.bottomLeftCorner : shapeModel.bottomRightCorner : shapeModel.topLeftCorner;
            } else {
                cornerTreatment = shapeModel.topRightCorner;
            }
            if (i != 1) {
                treatment = i != 2 ? i != 3 ? shapeModel.topLeftTreatment : shapeModel.bottomLeftTreatment : shapeModel.bottomRightTreatment;
            } else {
                treatment = shapeModel.topRightTreatment;
            }
            ShapePath shapePath = this.edgePaths[i];
            treatment.getCornerPath(shapePath, interpolation, cornerTreatment.measure(rectF));
            // Piece i is rotated (i + 1) × 90°: 90° for i=0, 180° for 1, 270° for 2, and 0° for 3
            // because 4 % 4 is 0.
            float angle = ((i + 1) % 4) * 90;
            this.edgeMatrices[i].reset();
            // The anchor corners are right-top for i=0, right-bottom for 1, left-bottom for 2 and
            // left-top for 3.
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        this.tempPoint.set(rectF.right, rectF.top);
                    } else {
                        this.tempPoint.set(rectF.left, rectF.top);
                    }
                } else {
                    this.tempPoint.set(rectF.left, rectF.bottom);
                }
            } else {
                this.tempPoint.set(rectF.right, rectF.bottom);
            }
            this.edgeMatrices[i].setTranslate(this.tempPoint.x, this.tempPoint.y);
            this.edgeMatrices[i].preRotate(angle);
            ShapePath shapePath2 = this.edgePaths[i];
            float[] endPoint = this.edgeTempPoints;
            endPoint[0] = shapePath2.endX;
            endPoint[1] = shapePath2.endY;
            // edgeTempPoints now holds the piece's end in rectangle coordinates. The edge after
            // piece i starts there with the same rotation.
            this.edgeMatrices[i].mapPoints(endPoint);
            this.cornerMatrices[i].reset();
            Matrix matrix = this.cornerMatrices[i];
            float[] cornerOrigin = this.edgeTempPoints;
            matrix.setTranslate(cornerOrigin[0], cornerOrigin[1]);
            this.cornerMatrices[i].preRotate(angle);
        }
        for (int i = 0; i < 4; i++) {
            Matrix matrix2 = this.edgeMatrices[i];
            ShapePath shapePath3 = this.edgePaths[i];
            float[] startPoint = this.edgeTempPoints;
            startPoint[0] = shapePath3.startX;
            startPoint[1] = shapePath3.startY;
            matrix2.mapPoints(startPoint);
            // The first piece starts the contour, and each later piece is joined by a straight
            // line from where the previous edge ended.
            if (i == 0) {
                path.moveTo(this.edgeTempPoints[0], this.edgeTempPoints[1]);
            } else {
                path.lineTo(this.edgeTempPoints[0], this.edgeTempPoints[1]);
            }
            this.edgePaths[i].applyTo(this.edgeMatrices[i], path);
            if (gestureHolder != null) {
                ShapePath shapePath4 = this.edgePaths[i];
                Matrix matrix3 = this.edgeMatrices[i];
                MaterialShape materialShape = (MaterialShape) gestureHolder.drawable;
                materialShape.edgeShadowSet.set(i, false);
                shapePath4.computeOperations(shapePath4.pathPoints);
                // Copies of the op list and the matrix are stored, because both objects are reused
                // for later pieces and later calls.
                materialShape.edgeShadowOperations[i] = new ShadowOperation(new ArrayList(shapePath4.pathOps), new Matrix(matrix3));
            }
            int next = (i + 1) % 4;
            ShapePath shapePath5 = this.edgePaths[i];
            float[] edgeEnd = this.edgeTempPoints;
            edgeEnd[0] = shapePath5.endX;
            edgeEnd[1] = shapePath5.endY;
            this.edgeMatrices[i].mapPoints(edgeEnd);
            ShapePath shapePath6 = this.edgePaths[next];
            float[] nextStart = this.cornerTempPoints;
            float nextStartX = shapePath6.startX;
            nextStart[0] = nextStartX;
            nextStart[1] = shapePath6.startY;
            this.edgeMatrices[next].mapPoints(nextStart);
            // The edge length is the straight distance from the end of piece i to the start of the
            // next piece, less 0.001 and never below 0. With zero-size pieces on a 100×50
            // rectangle, piece 0 ends at (100, 0) and piece 1 starts at (100, 50), giving 49.999.
            max = Math.max((float) Math.hypot(this.edgeTempPoints[0] - this.cornerTempPoints[0], this.edgeTempPoints[1] - this.cornerTempPoints[1]) - 0.001f, 0.0f);
            float[] edgeEndAgain = this.edgeTempPoints;
            ShapePath shapePath7 = this.edgePaths[i];
            edgeEndAgain[0] = shapePath7.endX;
            edgeEndAgain[1] = shapePath7.endY;
            this.edgeMatrices[i].mapPoints(edgeEndAgain);
            // For i = 1 and 3 the offset is horizontal, measured from the rectangle's centre x;
            // otherwise it is vertical. Width 100 (centre x 50) with an end point at x 100 gives
            // 50.
            if (i == 1 || i == 3) {
                centerOffset = Math.abs(rectF.centerX() - this.edgeTempPoints[0]);
            } else {
                centerOffset = Math.abs(rectF.centerY() - this.edgeTempPoints[1]);
            }
            this.tempEdge.setup(0.0f, 0.0f, 270.0f, 0.0f);
            if (i == 1) {
                edgeShape = shapeModel.rightEdge;
            } else if (i == 2) {
                edgeShape = shapeModel.bottomEdge;
            } else if (i == 3) {
                edgeShape = shapeModel.leftEdge;
            } else {
                edgeShape = shapeModel.topEdge;
            }
            edgeShape.getEdgePath(max, centerOffset, interpolation, this.tempEdge);
            this.cornerPath.reset();
            this.tempEdge.applyTo(this.cornerMatrices[i], this.cornerPath);
            // clipEnabled is always true. A straight edge, or one whose path meets piece i or the
            // next piece, is drawn into interiorPath as its own contour. Otherwise the edge is
            // added directly to the main outline.
            if (this.clipEnabled && (edgeShape.isEdgeStraight() || intersectsEdgeArea(this.cornerPath, i) || intersectsEdgeArea(this.cornerPath, next))) {
                this.cornerPath.op(this.cornerPath, this.clipPath, Path.Op.DIFFERENCE);
                float[] cornerStart = this.edgeTempPoints;
                cornerStart[0] = this.tempEdge.startX;
                cornerStart[1] = this.tempEdge.startY;
                this.cornerMatrices[i].mapPoints(cornerStart);
                Path path2 = this.interiorPath;
                float[] moveTarget = this.edgeTempPoints;
                path2.moveTo(moveTarget[0], moveTarget[1]);
                this.tempEdge.applyTo(this.cornerMatrices[i], this.interiorPath);
            } else {
                this.tempEdge.applyTo(this.cornerMatrices[i], path);
            }
            // Bit i + 4 of edgeShadowSet and cornerShadowOperations[i] hold the data for edge i,
            // separate from bits 0 to 3, which are used for the pieces.
            if (gestureHolder != null) {
                Matrix matrix4 = this.cornerMatrices[i];
                MaterialShape materialShape2 = (MaterialShape) gestureHolder.drawable;
                materialShape2.edgeShadowSet.set(i + 4, false);
                this.tempEdge.computeOperations(this.tempEdge.pathPoints);
                materialShape2.cornerShadowOperations[i] = new ShadowOperation(new ArrayList(this.tempEdge.pathOps), new Matrix(matrix4));
            }
        }
        path.close();
        this.interiorPath.close();
        // The separate contours are merged into the outline only when at least one edge took the
        // clipped branch.
        if (!this.interiorPath.isEmpty()) {
            path.op(this.interiorPath, Path.Op.UNION);
        }
    }
}
