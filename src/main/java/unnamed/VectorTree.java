/*
 * Holds a vector image as a tree of groups and paths, plus its viewport size, base size and root
 * alpha, and draws it onto a Canvas. drawGroup walks the tree recursively and combines each
 * group's matrix with its parent's. For every path it builds an Android Path, applies trimming,
 * then clips, fills or strokes it. One Path pair, one Matrix, and a lazily created Paint pair and
 * PathMeasure are reused for all paths, so one tree should not be drawn twice at once.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.Shader;

public final class VectorTree {
    public static final Matrix IDENTITY_MATRIX = new Matrix();
    /**
     * Created on the first trim and then reused. Like the two Paints, it is not copied by the copy
     * constructor.
     */
    public PathMeasure pathMeasure;
    public Paint strokePaint;
    public Paint fillPaint;
    /**
     * Scratch matrix, overwritten for each path with the group transform followed by the
     * viewport-to-pixel scale.
     */
    public final Matrix finalPathMatrix = new Matrix();
    public float baseWidth = 0.0F;
    public float baseHeight = 0.0F;
    public float viewportWidth = 0.0F;
    public float viewportHeight = 0.0F;
    public int rootAlpha = 255;
    public String rootName = null;
    public Boolean isStateful = null;
    public final SmallArrayMap namedNodes = new SmallArrayMap(0);

    // The root group of the tree
    public final VectorGroup rootGroup;

    public final Path path;
    public final Path renderPath;

    public VectorTree() {
        rootGroup = new VectorGroup();
        path = new Path();
        renderPath = new Path();
    }

    public VectorTree(VectorTree copy) {
        // The copied group receives this tree's namedNodes map. The root itself is registered
        // below under rootName when it has one.
        rootGroup = new VectorGroup(copy.rootGroup, namedNodes);
        path = new Path(copy.path);
        renderPath = new Path(copy.renderPath);
        baseWidth = copy.baseWidth;
        baseHeight = copy.baseHeight;
        viewportWidth = copy.viewportWidth;
        viewportHeight = copy.viewportHeight;
        rootAlpha = copy.rootAlpha;
        rootName = copy.rootName;
        if (copy.rootName != null) {
            namedNodes.put(copy.rootName, this);
        }
        isStateful = copy.isStateful;
    }

    public final void drawGroup(VectorGroup group, Matrix parentStack, Canvas canvas, int w, int h) {
        // preConcat means local coordinates pass through the group's own matrix first and then
        // through its ancestors' matrices.
        group.stackedMatrix.set(parentStack);
        group.stackedMatrix.preConcat(group.localMatrix);

        // The save/restore pair keeps clips inside this group: a clip path limits its later
        // siblings and their subtrees, and is undone when the group ends.
        canvas.save();

        for (int i = 0; i < group.children.size(); i++) {
            VectorNode node = (VectorNode) group.children.get(i);

            if (node instanceof VectorGroup) {
                drawGroup((VectorGroup) node, group.stackedMatrix, canvas, w, h);
            } else if (node instanceof VectorPath) {
                VectorPath path = (VectorPath) node;
                // Converts viewport units to pixels. Example: a 24x24 viewport drawn at 48x36
                // gives ratios 2 and 1.5. scale, used only for stroke width, is then 1.5.
                float w_ratio = w / viewportWidth;
                float h_ratio = h / viewportHeight;
                float scale = Math.min(w_ratio, h_ratio);

                Matrix matrix = this.finalPathMatrix; // Use temp matrix
                matrix.set(group.stackedMatrix);
                matrix.postScale(w_ratio, h_ratio);

                // Calculate the scale of the final path
                final float[] unitVector = {0, 1, 1, 0};
                group.stackedMatrix.mapVectors(unitVector);

                float len1 = (float) Math.hypot(unitVector[0], unitVector[1]);
                float len2 = (float) Math.hypot(unitVector[2], unitVector[3]);
                float crossProduct = (unitVector[0] * unitVector[3]) - (unitVector[1] * unitVector[2]);
                float maxScale = Math.max(len1, len2);

                // The absolute cross product is the area factor, and dividing it by the longer
                // axis gives the shorter one. Example: scaling x by 3 maps the vectors to (0,1)
                // and (3,0), so the result is 3/3 = 1; a uniform scale of 2 gives 4/2 = 2. A
                // transform that collapses to a line or a point gives 0, and the path is skipped,
                // clip paths included.
                float pathScale = maxScale > 0 ? Math.abs(crossProduct) / maxScale : 0;
                if (pathScale == 0) continue; // Nothing to draw, so skip this path

                Path finalPath = this.path;
                finalPath.reset();

                PathNode[] nodes = path.nodes;
                // Null nodes leave the shared path empty after the reset.
                if(nodes != null) PathNode.nodesToPath(nodes, finalPath);

                Path tempPath = this.renderPath;
                tempPath.reset();

                if (path instanceof VectorClipPath) {
                    // fillRule 0 selects nonzero winding; any other value selects even-odd.
                    tempPath.setFillType(path.fillRule == 0 ? Path.FillType.WINDING : Path.FillType.EVEN_ODD);
                    tempPath.addPath(finalPath, matrix);
                    canvas.clipPath(tempPath);
                } else {
                    VectorFullPath fullPath = (VectorFullPath) path;

                    // trim path
                    if (fullPath.trimPathStart != 0.0f || fullPath.trimPathEnd != 1.0f) {
                        // Start and end are fractions of the path length, shifted by the offset
                        // and taken modulo 1. Example: start 0.8, end 1.0 and offset 0.1 give 0.9
                        // and 0.1. Since start is greater than end, the kept part is 0.9L to L
                        // plus 0 to 0.1L.
                        float start = (fullPath.trimPathStart + fullPath.trimPathOffset) % 1.0f;
                        float end = (fullPath.trimPathEnd + fullPath.trimPathOffset) % 1.0f;

                        if (this.pathMeasure == null) {
                            this.pathMeasure = new PathMeasure();
                        }
                        this.pathMeasure.setPath(finalPath, false);

                        // getLength measures only the current contour, the first one, since
                        // nextContour is never called.
                        float len = this.pathMeasure.getLength();
                        start *= len;
                        end *= len;
                        finalPath.reset();
                        if (start > end) {
                            this.pathMeasure.getSegment(start, len, finalPath, true);
                            this.pathMeasure.getSegment(0f, end, finalPath, true);
                        } else {
                            this.pathMeasure.getSegment(start, end, finalPath, true);
                        }
                        finalPath.rLineTo(0, 0);
                    }
                    tempPath.addPath(finalPath, matrix);

                    // fill if there is one
                    final ComplexColor fillState = fullPath.fillState;
                    if ((Shader) fillState.shader != null || fillState.color != 0) {
                        if (this.fillPaint == null) {
                            this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                            this.fillPaint.setStyle(Paint.Style.FILL);
                        }
                        final Paint strokePaint = this.fillPaint;

                        if ((Shader) fillState.shader != null) {
                            final Shader shader = (Shader) fillState.shader;
                            // The shader gets the same matrix as the path, so gradients move with
                            // it; alpha then comes from fillAlpha alone.
                            shader.setLocalMatrix(matrix);
                            strokePaint.setShader(shader);
                            strokePaint.setAlpha(Math.round(fullPath.fillAlpha * 255f));
                        } else {
                            strokePaint.setShader(null);
                            strokePaint.setAlpha(255);
                            int color = fillState.color;
                            float alpha = fullPath.fillAlpha;
                            PorterDuff.Mode mode = CompatVectorDrawable.DEFAULT_TINT_MODE;
                            // Keeps the RGB bits and scales the color's own alpha by fillAlpha.
                            // Example: alpha 200 with fillAlpha 0.5 gives 100, shifted into the
                            // top byte.
                            strokePaint.setColor(color & 0xffffff | (int) (Color.alpha(color) * alpha) << 24);
                        }
                        strokePaint.setColorFilter(null);

                        tempPath.setFillType(path.fillRule == 0 ? Path.FillType.WINDING : Path.FillType.EVEN_ODD);
                        canvas.drawPath(tempPath, strokePaint);
                    }
                    // stroke if there is one
                    final ComplexColor strokeState = fullPath.strokeState;
                    if ((Shader) strokeState.shader != null || strokeState.color != 0) {
                        if (this.strokePaint == null) {
                            this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                            this.strokePaint.setStyle(Paint.Style.STROKE);
                        }
                        final Paint strokePaint = this.strokePaint;

                        // Join and cap are set only when present. When they are null, the shared
                        // stroke paint keeps whatever an earlier path set.
                        if (fullPath.strokeLineJoin != null) {
                            strokePaint.setStrokeJoin(fullPath.strokeLineJoin);
                        }
                        if (fullPath.strokeLineCap != null) {
                            strokePaint.setStrokeCap(fullPath.strokeLineCap);
                        }
                        strokePaint.setStrokeMiter(fullPath.strokeMiterLimit);

                        if ((Shader) strokeState.shader != null) {
                            final Shader shader = (Shader) strokeState.shader;
                            shader.setLocalMatrix(matrix);
                            strokePaint.setShader(shader);
                            strokePaint.setAlpha(Math.round(fullPath.strokeAlpha * 255f));
                        } else {
                            strokePaint.setShader(null);
                            strokePaint.setAlpha(255);
                            int color = strokeState.color;
                            float alpha = fullPath.strokeAlpha;
                            PorterDuff.Mode mode = CompatVectorDrawable.DEFAULT_TINT_MODE;
                            strokePaint.setColor(color & 0xffffff | (int) (Color.alpha(color) * alpha) << 24);
                        }
                        strokePaint.setColorFilter(null);

                        // Example: strokeWidth 2 with pathScale 1 and scale 1.5 gives a 3-pixel
                        // stroke.
                        strokePaint.setStrokeWidth(fullPath.strokeWidth * (pathScale * scale));
                        canvas.drawPath(tempPath, strokePaint);
                    }
                }
            }
        }
        canvas.restore();
    }

    public float getAlpha() {
        // Maps the 0–255 range to 0–1; 255 gives 1.0.
        return getRootAlpha() / 255.0f;
    }

    public int getRootAlpha() {
        return rootAlpha;
    }

    public void setAlpha(float alpha) {
        // Truncates rather than rounds: 0.5 gives 127, not 128. Values are not clamped.
        setRootAlpha((int) (alpha * 255));
    }

    public void setRootAlpha(int alpha) {
        rootAlpha = alpha;
    }
}
