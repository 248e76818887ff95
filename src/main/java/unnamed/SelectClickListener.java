/*
 * On click, stores its fixed string in the shared Holder, then asks ProfileEditDialog to refresh
 * the colour selection across the list.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;

public final class SelectClickListener implements View.OnClickListener {
	public final Holder selectionRef;
	public final String selected;
	public final ArrayList list;
	public final float deviceDensity;
	public final int xInc;

	public SelectClickListener(Holder selectionRef, String selected, ArrayList list, float deviceDensity, int xInc) {
		this.selectionRef = selectionRef;
		this.selected = selected;
		this.list = list;
		this.deviceDensity = deviceDensity;
		this.xInc = xInc;
	}

	@Override
	public final void onClick(View view) {
		Holder ref = this.selectionRef;
		// Written before the refresh so that the call receives a holder that already holds this
		// choice.
		ref.element = this.selected;
		ProfileEditDialog.updateColorSelection(this.list, ref, this.deviceDensity, this.xInc);
	}
}
