package com.drasatix.player.settings;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * Scroll container of the settings forms and menus for D-pad use: when focus moves to a
 * descendant, that view is scrolled into view with a margin of a fifth of the visible height
 * above and below it, so the neighbouring rows stay visible while stepping through a long form.
 */
public class SmartFocusScrollView extends ScrollView {
    public SmartFocusScrollView(Context context) {
        super(context);
    }

    public SmartFocusScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartFocusScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        if (focused != null && isLaidOut()) {
            scrollToShow(focused);
        }
    }

    private void scrollToShow(View focused) {
        Rect rect = new Rect();
        focused.getDrawingRect(rect);
        offsetDescendantRectToMyCoords(focused, rect);
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int margin = height / 5;
        int top = getScrollY();
        int bottom = top + height;
        int delta = 0;
        if (rect.top - margin < top) {
            delta = rect.top - margin - top;
        } else if (rect.bottom + margin > bottom) {
            delta = Math.min(rect.bottom + margin - bottom, rect.top - margin - top);
        }
        if (delta != 0) {
            smoothScrollBy(0, delta);
        }
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        // Scrolling for focus is done in requestChildFocus with the margin above.
        return isFocused() ? super.computeScrollDeltaToGetChildRectOnScreen(rect) : 0;
    }
}
