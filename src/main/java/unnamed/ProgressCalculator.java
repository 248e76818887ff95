package unnamed;

public final class ProgressCalculator {

    public static final int[] indexOrderSingle = {1};
    public static final int[] indexOrderPair = {1, 0};

    public float startProgress;
    public float endProgress;
    public int stepIndex = 0;

    // One minus the fraction of the way from total to prev at which cached lies.
    public static float reverseProgress(float cached, float prev, float total) {
        // For example, cached 7, prev 10 and total 5 give 1 - 2/5 = 0.6. prev equal to total
        // yields Infinity or NaN.
        return 1.0F - (cached - total) / (prev - total);
    }
}
