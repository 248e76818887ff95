/*
 * Reacts to focus changes in one of two modes chosen by the mode field. Mode 0 recolors a title
 * TextView with the theme's highlight color while focused. Any other mode marks the view selected,
 * may recolor a search result title, and schedules or cancels a delayed TaskRunnable3 on the view
 * holder's main handler. The holder's itemAction field keeps the pending runnable so it can be
 * removed when focus moves.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.drasatix.player.R;

public final class FocusChangeHandler implements View.OnFocusChangeListener {
    public final int mode;
    public final Object target;
    public final Object extra;
    public final boolean enabled;

    /**
     * 0: 处理标题颜色切换
     * 其他: 处理列表项的焦点选中状态
     */
    public FocusChangeHandler(int mode, Object target, Object extra, boolean enabled) {
        this.mode = mode;
        this.target = target;
        this.extra = extra;
        this.enabled = enabled;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (mode) {
            case 0:
                // In mode 0, enabled gates recoloring; when it is false, focus changes leave the
                // text color as it is.
                if (enabled) {
                    TextView textView = (TextView) target;
                    textView.setTextColor(hasFocus ? ((ThemeManager) extra).getCurrentTheme().highlightColor : textView.getContext().getColor(R.color.color_error_soft));
                }
                return;
            default:
                view.setSelected(hasFocus);
                // In the other mode the flag works the opposite way: the title is recolored only
                // when enabled is false, using the accent color on focus and the primary text
                // color otherwise.
                if (!enabled) {
                    SearchResultViewHolder viewHolder = (SearchResultViewHolder) target;
                    Context ctx = (Context) extra;
                    viewHolder.titleView.setTextColor(hasFocus ? ThemeManager.themeLock.forContext(ctx).getCurrentTheme().accentColor : ctx.getColor(R.color.text_primary));
                }
                if (hasFocus) {
                    SearchResultViewHolder viewHolder = (SearchResultViewHolder) target;
                    TaskRunnable3 action = viewHolder.itemAction;
                    Handler handler = viewHolder.mainHandler;
                    // Any earlier pending action is removed before a new one is posted, so
                    // repeated focus gains leave one runnable. That runnable fires 1000 ms after
                    // the last gain unless focus leaves first.
                    if (action != null) handler.removeCallbacks(action);
                    handler.postDelayed(viewHolder.itemAction =
                            new TaskRunnable3(21, viewHolder), 1000L);
                } else {
                    SearchResultViewHolder viewHolder = (SearchResultViewHolder) target;
                    TaskRunnable3 action = viewHolder.itemAction;
                    // On focus loss, the pending action is cancelled and cleared, and both title
                    // and subtitle drop their selected state.
                    if (action != null) viewHolder.mainHandler.removeCallbacks(action);
                    viewHolder.itemAction = null;
                    viewHolder.titleView.setSelected(false);
                    viewHolder.subtitleView.setSelected(false);
                }
        }
    }
}
