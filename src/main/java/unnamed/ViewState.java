/*
 * A plain mutable holder for a view, its owner, bounds, visibility, alpha, a count and two untyped
 * extras, with no behaviour.
 */
package unnamed;

import android.view.View;

public final class ViewState {
    public Object owner;
    public View view;
    public int count;
    public Object tag;
    public int width;
    public int left;
    public int top;
    public int height;
    public boolean visible;
    public float alpha;
    public Object payload;
}
