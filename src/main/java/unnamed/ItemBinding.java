package unnamed;

/**
 * Holds a bound item view with its descriptor and position.
 */
public final class ItemBinding {

    public final androidx.appcompat.widget.bl view;

    public final Menu2 descriptor;

    public final int position;

    public ItemBinding(androidx.appcompat.widget.bl binding, Menu2 descriptor, int position) {
        view = binding;
        this.descriptor = descriptor;
        this.position = position;
    }
}
