/*
 * Abstract class that adds nothing of its own; all of its members come from CommonUtils.
 */
package unnamed;

public abstract class Base extends CommonUtils {
}
