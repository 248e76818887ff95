/*
 * Reads an on-click declaration from MotionLayout XML and drives a LayoutVariant transition when
 * the bound view is clicked. The constructor takes a target view id and a bit mask of click
 * actions from the parser's attributes. bindClick attaches the listener only for layout states
 * that the mask covers. onClick gets the MotionLayout and the current transition from the owning
 * StateResolver, then picks a direction and a target of 0 or 1. Bits 1 and 16 reach that target
 * through bo, and bits 256 and 4096 through setProgress.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Xml;
import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;

public final class MotionClickListener implements View.OnClickListener {
    public final LayoutVariant transition;
    /**
     * Click-action mask. The default 17 sets bits 1 and 16, which onClick treats as forward and
     * backward.
     */
    public int flags = 17;
    /**
     * -1 means no target id, and bindClick then attaches to the MotionLayout itself.
     */
    public int viewId = -1;

    public MotionClickListener(Context context, LayoutVariant layoutVariant, XmlResourceParser xmlResourceParser) {
        this.transition = layoutVariant;
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(Xml.asAttributeSet(xmlResourceParser), StateSetStyleable.ON_CLICK_ATTRS);
        int indexCount = obtainStyledAttributes.getIndexCount();
        // Attribute index 1 supplies the view id and index 0 the mask. Any other index is ignored,
        // and an absent attribute keeps the field's default.
        for (int i = 0; i < indexCount; i++) {
            int index = obtainStyledAttributes.getIndex(i);
            if (index == 1) {
                this.viewId = obtainStyledAttributes.getResourceId(index, this.viewId);
            } else if (index == 0) {
                this.flags = obtainStyledAttributes.getInt(index, this.flags);
            }
        }
        obtainStyledAttributes.recycle();
    }

    /**
     * Does nothing if the target view is not found. A transition whose end id is -1 attaches
     * unconditionally. Otherwise the state i must equal the end id for bits 1 or 256, or the start
     * id for bits 16 or 4096. For example, with flags 17 and i equal to the start id, bit 16
     * matches and the listener is set.
     */
    public final void bindClick(MotionLayout motionLayout, int i, LayoutVariant stateResolver) {
        View findViewById = this.viewId != -1 ? motionLayout.findViewById(this.viewId) : motionLayout;
        if (findViewById != null) {
            int i2 = stateResolver.endLayoutId;
            int i3 = stateResolver.startLayoutId;
            if (i2 == -1) {
                findViewById.setOnClickListener(this);
                return;
            }
            boolean z = (this.flags & 1) != 0 && i == i2;
            boolean z2 = z | ((this.flags & 256) != 0 && i == i2);
            if (((this.flags & 16) != 0 && i == i3) | ((this.flags & 4096) != 0 && i == i3) | z2) {
                findViewById.setOnClickListener(this);
            }
        }
    }

    @Override
    public final void onClick(View view) {
        LayoutVariant layoutVariant;
        LayoutVariant layoutVariant2 = this.transition;
        StateResolver stateResolver = layoutVariant2.owner;
        MotionLayout motionLayout = stateResolver.motionLayout;
        // Clicks do nothing unless this MotionLayout field is true.
        if (motionLayout.co) {
            // With no end id, a current state of -1 passes the start id to cI. Otherwise a copy of
            // the transition is built from its start to the current state, made current, and given
            // bo(1.0f).
            if (layoutVariant2.endLayoutId == -1) {
                int currentState = motionLayout.getCurrentState();
                if (currentState == -1) {
                    motionLayout.cI(layoutVariant2.startLayoutId);
                } else {
                    layoutVariant = new LayoutVariant(stateResolver, layoutVariant2);
                    layoutVariant.endLayoutId = currentState;
                    layoutVariant.startLayoutId = layoutVariant2.startLayoutId;
                    motionLayout.setTransition(layoutVariant);
                    motionLayout.bo(1.0f);
                }
            } else {
                LayoutVariant layoutVariant3 = stateResolver.currentTransition;
                boolean forward = (this.flags & 1) != 0 || (this.flags & 256) != 0;
                boolean backward = (this.flags & 16) != 0 || (this.flags & 4096) != 0;
                // When both directions are allowed, this listener's transition is made current
                // first, so the state and progress checks below read it. For example, flags 17
                // with progress 0.7 clears forward, and the click runs backward through bo(0.0f).
                if (forward && backward) {
                    if (layoutVariant3 != layoutVariant2) {
                        motionLayout.setTransition(layoutVariant2);
                    }
                    // Toggle: go forward unless already at the end state or past the halfway point
                    if (motionLayout.getCurrentState() != motionLayout.getEndState() && !(motionLayout.getProgress() > 0.5f)) {
                        backward = false;
                    } else {
                        forward = false;
                    }
                }
                // layoutVariant3 was read before any setTransition above, so this compares against
                // the transition that was current before the click. For another transition, the
                // click is dropped unless the layout's compared state equals its start or end id.
                // With no end id, that state must instead differ from its start id.
                if (layoutVariant2 != layoutVariant3) {
                    int i = layoutVariant2.startLayoutId;
                    int i2 = layoutVariant2.endLayoutId;
                    if (i2 == -1) {
                        if (motionLayout.Bl == i) {
                            return;
                        }
                    } else if (motionLayout.Bl != i2 && motionLayout.Bl != i) {
                        return;
                    }
                }
                // The branches are checked in order, so when bits 1 and 256 are both set, the bo
                // branch wins over setProgress.
                if (forward && (this.flags & 1) != 0) {
                    motionLayout.setTransition(layoutVariant2);
                    motionLayout.bo(1.0f);
                } else if (backward && (this.flags & 16) != 0) {
                    motionLayout.setTransition(layoutVariant2);
                    motionLayout.bo(0.0f);
                } else if (forward && (this.flags & 256) != 0) {
                    motionLayout.setTransition(layoutVariant2);
                    motionLayout.setProgress(1.0f);
                } else if (backward && (this.flags & 4096) != 0) {
                    motionLayout.setTransition(layoutVariant2);
                    motionLayout.setProgress(0.0f);
                }
            }
        }
    }
}
