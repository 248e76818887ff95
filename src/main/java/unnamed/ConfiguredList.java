/*
 * SetupList preset to mode 1 holding a fade, a divider and another fade, in that order.
 */
package unnamed;

public final class ConfiguredList extends SetupList {
    public ConfiguredList() {
        setMode(1);
        addItem(new FadeTransition(2));
        addItem(new DividerItem());
        addItem(new FadeTransition(1));
    }
}
