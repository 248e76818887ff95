/*
 * ScrollView that never grows taller than fixedHeight but can be shorter.
 */
package com.drasatix.player.dialogs;

import android.view.View;
import android.widget.ScrollView;

import com.drasatix.player.MainActivity;

public final class SourceDialogs$showPlaylistSourceDialog$scrollWrapper$1 extends ScrollView {
        public final int fixedHeight;

    public SourceDialogs$showPlaylistSourceDialog$scrollWrapper$1(int fixedHeight, MainActivity context) {
        super(context);
        this.fixedHeight = fixedHeight;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is ignored, and -2147483648 is MeasureSpec.AT_MOST. With
        // fixedHeight 600, content of 900 measures 600 and scrolls, while content of 300 measures
        // 300.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(this.fixedHeight, -2147483648));
    }
}
