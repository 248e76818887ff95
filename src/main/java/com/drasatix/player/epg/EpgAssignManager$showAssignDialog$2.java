package com.drasatix.player.epg;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.b0;

import unnamed.LayoutState;

public final class EpgAssignManager$showAssignDialog$2 extends LinearLayoutManager {


    public EpgAssignManager$showAssignDialog$2(int orientation) {
        super(orientation);
    }

    @Override
    public final void calculateExtraLayoutSpace(LayoutState state, int[] extraLayoutSpace) {
        // Lays out 1500 px beyond each edge, so rows just off screen already exist when focus
        // moves onto them.
        extraLayoutSpace[0] = 1500;
        extraLayoutSpace[1] = 1500;
    }

    @Override
    public final View onFocusSearchFailed(View focused, int direction, b0 recycler, LayoutState state) {
        // Returning the current view keeps D-pad focus inside the list at its ends instead of
        // letting it leave the dialog.
        return focused;
    }
}
