/*
 * Adapts a ThunkSupplier to an Android click listener, so each click runs the stored action once
 * and ignores the clicked view.
 */
package unnamed;

import android.view.View;

public final class ActionClickListener4 implements View.OnClickListener {
    public final int kind;
    public final ThunkSupplier action;

    public ActionClickListener4(ThunkSupplier action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        // Every value of kind, including any value above 3, reaches the same action.invoke() call,
        // so kind does not change what a click does.
        switch (this.kind) {
            case 0:
                this.action.invoke();
                break;
            case 1:
                this.action.invoke();
                break;
            case 2:
                this.action.invoke();
                break;
            case 3:
                this.action.invoke();
                break;
            default:
                this.action.invoke();
                break;
        }
    }
}
