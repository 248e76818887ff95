/*
 * An immutable triple of a MenuPopupWindow, a MenuBuilder and an int position. The constructor's
 * binding argument is stored as view.
 */
package unnamed;

public final class ItemBinding {

    public final androidx.appcompat.widget.MenuPopupWindow view;

    public final androidx.appcompat.view.menu.MenuBuilder descriptor;

    public final int position;

    public ItemBinding(androidx.appcompat.widget.MenuPopupWindow binding, androidx.appcompat.view.menu.MenuBuilder descriptor, int position) {
        view = binding;
        this.descriptor = descriptor;
        this.position = position;
    }
}
