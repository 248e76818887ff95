/*
 * Holds one keyframe's geometry and attributes for a view animation: position, size, rotation, z
 * order, easing curve and custom attributes. copyFrom pulls motion settings and custom attributes
 * from a constraint entry. computePosition and interpolate read parallel arrays of attribute codes
 * and values, where codes 1 to 4 mean x, y, width and height, in the order ATTRIBUTE_NAMES lists
 * them after position. compareTo orders states by zOrder.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class ViewState2
    implements Comparable
{


    public ViewState2()
    {
        curve = null;
        posX = 0.0f;
        posY = 0.0f;
        viewWidth = 0.0f;
        viewHeight = 0.0f;
        // NaN marks rotation as unset; differs treats two NaNs as equal and NaN against a number
        // as different.
        rotation = Float.NaN;
        transitionId = -1;
        customAttributes = new LinkedHashMap();
        deltas = new double[18];
        values = new double[18];
    }

    public static boolean differs(float f, float f1)
    {
        boolean flag1 = true;
        boolean flag = true;
        if(Float.isNaN(f) || Float.isNaN(f1))
        {
            if(Float.isNaN(f) != Float.isNaN(f1))
                flag = flag1;
            else
                flag = false;
            return flag;
        }
        // Beyond the NaN cases, values differ only when their gap exceeds 1e-6, so 1.0 and
        // 1.0000005 count as equal while 1.0 and 1.00001 differ.
        if(Math.abs(f - f1) > 1e-06F)
            flag = flag1;
        else
            flag = false;
        return flag;
    }

    public final void copyFrom(ConstraintSetEntry entry)
    {
        Object obj = entry.motion;
        curve = Variant.parseEasing(((MotionSettings) (obj)).easing);
        transitionId = ((MotionSettings) (obj)).transitionId;
        rotation = ((MotionSettings) (obj)).rotation;
        interpolationType = ((MotionSettings) (obj)).interpolationType;
        for(String s : (java.util.Set<String>) entry.customAttributes.keySet())
        {
            obj = (CustomAttribute)entry.customAttributes.get(s);
            // Attributes of type 5 are skipped and the rest are copied by name, replacing any
            // entry already stored under that name.
            if(((CustomAttribute) (obj)).type != 5)
                customAttributes.put(s, ((CustomAttribute) (obj)));
        }

    }

    public final void computePosition(int ai[], double ad[], float af[], int i)
    {
        float f1 = posX;
        float f = posY;
        float f2 = viewWidth;
        float f3 = viewHeight;
        // A later entry for the same code overrides an earlier one, codes outside 1 to 4 are
        // ignored, and fields not listed keep this state's own values.
        for(int j = 0; j < ai.length; j++)
        {
            float f4 = (float)ad[j];
            switch(ai[j])
            {
            case 1: // '\001'
                f1 = f4;
                break;

            case 2: // '\002'
                f = f4;
                break;

            case 3: // '\003'
                f2 = f4;
                break;

            case 4: // '\004'
                f3 = f4;
                break;
            }
        }

        // The center is written to af[i] and af[i + 1], so af needs room for two values from i;
        // e.g. x 10 and width 100 give 60, y 20 and height 40 give 40.
        float f5 = f2 / 2.0F + f1 + 0.0F;
        float f6 = f3 / 2.0F + f + 0.0F;
        af[i] = f5;
        af[i + 1] = f6;
    }

    @Override
    public final int compareTo(Object obj)
    {
        obj = (ViewState2)obj;
        // Float.compare sorts NaN after every number and -0.0 before 0.0.
        return Float.compare(zOrder, ((ViewState2) (obj)).zOrder);
    }

    public static void interpolate(float f, float f1, float af[], int ai[], double ad[], double ad1[])
    {
        float f3 = 0.0F;
        float f4 = 0.0F;
        float f5 = 0.0F;
        float f6 = 0.0F;
        // Unlike computePosition, unset codes default to 0 rather than this state's fields, since
        // the method is static.
        for(int i = 0; i < ai.length; i++)
        {
            float f7 = (float)ad[i];
            double d = ad1[i];
            switch(ai[i])
            {
            case 1: // '\001'
                f3 = f7;
                break;

            case 2: // '\002'
                f5 = f7;
                break;

            case 3: // '\003'
                f4 = f7;
                break;

            case 4: // '\004'
                f6 = f7;
                break;
            }
        }

        float f8 = f3 - 0.0F * f4 / 2.0F;
        float f9 = f5 - 0.0F * f6 / 2.0F;
        // Since the 0.0F factor zeroes the offset, af[0] reduces to x + width * f; e.g. x 10,
        // width 100 and f 0.5 give 60, and af[1] works the same way from y, height and f1.
        af[0] = (f4 * 1.0F + f8) * f + (1.0F - f) * f8 + 0.0F;
        af[1] = (f6 * 1.0F + f9) * f1 + (1.0F - f1) * f9 + 0.0F;
    }

    public static final String ATTRIBUTE_NAMES[] = {
        "position", "x", "y", "width", "height", "pathRotate"
    };
    public float alpha;
    public float rotation;
    public float viewHeight;
    public float viewWidth;
    public float posX;
    public float posY;
    public float zOrder;
    public int transitionId;
    public final LinkedHashMap customAttributes;
    public double values[];
    public Variant curve;
    public double deltas[];
    public int interpolationType;

}
