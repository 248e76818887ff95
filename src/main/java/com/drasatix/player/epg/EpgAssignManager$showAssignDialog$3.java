package com.drasatix.player.epg;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.b0;

import unnamed.LayoutState;

public final class EpgAssignManager$showAssignDialog$3 extends LinearLayoutManager {


    public EpgAssignManager$showAssignDialog$3(int orientation) {
        super(orientation);
    }

    @Override
    public final void calculateExtraLayoutSpace(LayoutState state, int[] extraLayoutSpace) {
        // Keeps 1500 px of extra rows laid out on both sides, so focus can move to rows that are
        // not yet visible.
        extraLayoutSpace[0] = 1500;
        extraLayoutSpace[1] = 1500;
    }

    @Override
    public final View onFocusSearchFailed(View focused, int direction, b0 recycler, LayoutState state) {
        // When no next row is found, focus stays on the current view rather than escaping the
        // list.
        return focused;
    }
}
