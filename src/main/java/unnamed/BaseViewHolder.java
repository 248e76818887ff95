/*
 * Abstract type that adds nothing to Base2 except a distinct name.
 */
package unnamed;

public abstract class BaseViewHolder extends Base2 {}
