/*
 * Exposes a Material Chip to accessibility services as up to two virtual views: 0 for the chip
 * body and 1 for its close icon. collectVirtualViews decides which ids exist, and virtualViewAt
 * maps touch points to them. The two populate methods fill in node info, and
 * performVirtualViewAction turns a click into either a chip click or a close-icon click.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.drasatix.player.R;
import com.google.android.material.chip.Chip;

import java.util.ArrayList;

/**
 * Accessibility-Helfer für Chips. Macht die Haupttaste (Index 0) und den
 * Schließen-Button (Index 1) für TalkBack erreichbar.
 */
public final class ChipAccessibilityHelper extends VirtualViewAccessibilityHelper {

    public final Chip chip;

    public ChipAccessibilityHelper(final Chip chip, final Chip host) {
        super(host);
        this.chip = chip;
    }

    @Override
    public final boolean performVirtualViewAction(final int virtualViewId, final int action, final Bundle arguments) {
        // 16 is AccessibilityNodeInfo.ACTION_CLICK; any other action is reported as not handled.
        if (action != 16) {
            return false;
        }

        final Chip chip = this.chip;
        if (virtualViewId == 0) {
            return chip.performClick();
        }
        if (virtualViewId == 1) {
            // The close-icon click plays sound effect 0, the standard click sound, then calls the
            // AI listener with the chip. The action counts as handled only when that listener is
            // present.
            boolean handled = false;
            chip.playSoundEffect(0);
            final View.OnClickListener listener = chip.AI;
            if (listener != null) {
                listener.onClick(chip);
                handled = true;
            }
            if (chip.BI) {
                chip.Bo.sendVirtualViewEvent(1, 1);
            }
            return handled;
        }

        return false;
    }

    @Override
    public final void onVirtualViewFocusChanged(final int virtualViewId, final boolean focused) {
        if (virtualViewId != 1) {
            return;
        }

        final Chip chip = this.chip;
        // Stores the close icon's focus in bI, and refreshDrawableState makes the chip recompute
        // its drawable state. Focus changes of view 0 are ignored.
        chip.bI = focused;
        chip.refreshDrawableState();
    }

    @Override
    public final void populateHostNode(final NodeInfo node) {
        final Chip chip = this.chip;
        node.info.setCheckable(chip.al());
        node.info.setClickable(chip.isClickable());
        node.setClassName(chip.getAccessibilityClassName());
        node.info.setText((CharSequence)chip.getText());
    }

    @Override
    public final void populateVirtualViewNode(final int virtualViewId, final NodeInfo node) {
        // Any id other than 1 gets an empty description and the Chip.cO bounds.
        if (virtualViewId != 1) {
            node.info.setContentDescription("");
            node.info.setBoundsInParent(Chip.cO);
            return;
        }

        final Chip chip = this.chip;
        final CharSequence closeIconContentDescription = chip.getCloseIconContentDescription();
        if (closeIconContentDescription != null) {
            node.info.setContentDescription(closeIconContentDescription);
        } else {
            // Without an explicit close-icon description, one is built from a string resource with
            // the chip text inserted, using empty text when the chip has none, and then trimmed.
            CharSequence text;
            if (TextUtils.isEmpty(text = chip.getText())) {
                text = "";
            }

            node.info.setContentDescription((CharSequence)chip.getContext().getString(R.string.mtrl_chip_close_icon_content_description, new Object[] { text }).trim());
        }

        node.info.setBoundsInParent(Chip.aO(chip));
        node.addAction(NodeAction.ACTION_CLICK);
        node.info.setEnabled(chip.isEnabled());
    }

    @Override
    public final int virtualViewAt(final float x, final float y) {
        final Rect emptyBounds = Chip.cO;
        final Chip chip = this.chip;

        // Returns id 1 only when aI() holds and the point lies inside Chip.a0(chip); every other
        // point maps to id 0, the chip body.
        return chip.aI() && Chip.a0(chip).contains(x, y) ? 1 : 0;
    }

    @Override
    public final void collectVirtualViews(final ArrayList list) {
        boolean closeIconShown = false;
        // Id 0 is always listed. Id 1 is listed only when aI() holds, A0 is non-null with
        // closeIconVisible set, and the AI listener is present, so a close icon without a listener
        // is not exposed.
        list.add(0);
        final Rect emptyBounds = Chip.cO;
        final Chip chip = this.chip;
        if (chip.aI()) {
            final ChipShapeDrawable drawable = chip.A0;
            if (drawable != null && drawable.closeIconVisible) {
                closeIconShown = true;
            }
        }
        if (closeIconShown && chip.AI != null) {
            list.add(1);
        }
    }
}
