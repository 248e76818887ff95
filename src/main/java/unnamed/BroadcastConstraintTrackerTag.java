/*
 * Holds a zero constant and builds a broadcast tracker work name when the class loads.
 */
package unnamed;

public abstract class BroadcastConstraintTrackerTag {
	public static final int DEFAULT_VALUE;

	static {
		DEFAULT_VALUE = 0;
		String tagWithPrefix = StreamManager.buildWorkName("BrdcstRcvrCnstrntTrckr");
	}
}
