/*
 * Runs one of four focus-and-styling steps on a MainActivity's player overlay, chosen by the
 * action code, with the boolean flag changing what each step does. Action 0 focuses the video
 * button or the live-sport button and restyles it from the current theme. Actions 1 and 2 call
 * focusEpgPassive on the pane controller and can reset the upcoming-EPG list to the top. Any other
 * action scrolls to the adapter's focused item or falls back to focusing the current EPG entry.
 * The activity's binding, recording preferences and pane controller are read when run() executes,
 * not when the runnable is built.
 */
package unnamed;

import android.content.res.ColorStateList;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drasatix.player.MainActivity;
import com.drasatix.player.R;

public final class MainActivityRunnable2 implements Runnable {
    /**
     * Selects the branch in run(): 0, 1 or 2, and any other value takes the default branch.
     */
    public final int action;
    public final MainActivity activity;
    public final boolean flag;

    /**
     * Shortcut constructor that fixes the action to 0, the button-focus branch.
     */
    public MainActivityRunnable2(boolean z, MainActivity mainActivity) {
        this.action = 0;
        this.flag = z;
        this.activity = mainActivity;
    }

    public MainActivityRunnable2(int i, MainActivity mainActivity, boolean z) {
        this.action = i;
        this.activity = mainActivity;
        this.flag = z;
    }

    @Override
    public final void run() {
        PlayerOverlayBinding mainBinding = null;
        switch (this.action) {
            case 0:
                // When the flag is true, the video button is focused and styled; when false, the
                // live-sport button is.
                if (this.flag) {
                    PlayerOverlayBinding overlayBinding = this.activity.binding;
                    if (overlayBinding == null) {
                        overlayBinding = null;
                    }
                    overlayBinding.videoButton.requestFocus();
                    PlayerOverlayBinding overlayBinding2 = this.activity.binding;
                    if (overlayBinding2 == null) {
                        overlayBinding2 = null;
                    }
                    ThemeManager themeManager1 = ThemeManager.instance;
                    // The background comes from the theme resolved for this activity, so the
                    // button follows the current theme's overlay selector.
                    overlayBinding2.videoButton.setBackground(ThemeManager.themeLock.forContext(this.activity).getOverlaySelector(this.activity));
                    PlayerOverlayBinding overlayBinding3 = this.activity.binding;
                    if (overlayBinding3 == null) {
                        overlayBinding3 = null;
                    }
                    overlayBinding3.videoButton.setTextColor(this.activity.getColor(R.color.text_primary));
                    return;
                }

                PlayerOverlayBinding overlayBinding4 = this.activity.binding;
                if (overlayBinding4 == null) {
                    overlayBinding4 = null;
                }
                overlayBinding4.liveSportButton.requestFocus();
                AppSettings prefs = this.activity.recordingPrefs;
                if (prefs == null) {
                    prefs = null;
                }
                // With live-sport mode off, any tint is cleared so the plain overlay selector
                // shows through.
                if (!prefs.isLiveSportMode()) {
                    PlayerOverlayBinding overlayBinding5 = this.activity.binding;
                    if (overlayBinding5 == null) {
                        overlayBinding5 = null;
                    }
                    ThemeManager themeManager1 = ThemeManager.instance;
                    overlayBinding5.liveSportButton.setBackground(ThemeManager.themeLock.forContext(this.activity).getOverlaySelector(this.activity));
                    PlayerOverlayBinding overlayBinding6 = this.activity.binding;
                    if (overlayBinding6 == null) {
                        overlayBinding6 = null;
                    }
                    overlayBinding6.liveSportButton.setBackgroundTintList(null);
                    PlayerOverlayBinding overlayBinding7 = this.activity.binding;
                    if (overlayBinding7 != null) {
                        mainBinding = overlayBinding7;
                    }
                    mainBinding.liveSportButton.setTextColor(this.activity.getColor(R.color.text_primary));
                    return;
                }
                // With live-sport mode on, the same selector is used but tinted with the soft
                // error colour, which visibly marks the mode as active. The text colour is the
                // same in both cases.
                PlayerOverlayBinding overlayBinding5 = this.activity.binding;
                if (overlayBinding5 == null) {
                    overlayBinding5 = null;
                }
                ThemeManager themeManager1 = ThemeManager.instance;
                overlayBinding5.liveSportButton.setBackground(ThemeManager.themeLock.forContext(this.activity).getOverlaySelector(this.activity));
                PlayerOverlayBinding overlayBinding6 = this.activity.binding;
                if (overlayBinding6 == null) {
                    overlayBinding6 = null;
                }
                overlayBinding6.liveSportButton.setBackgroundTintList(ColorStateList.valueOf(this.activity.getColor(R.color.color_error_soft)));
                PlayerOverlayBinding overlayBinding7 = this.activity.binding;
                if (overlayBinding7 != null) {
                    mainBinding = overlayBinding7;
                }
                mainBinding.liveSportButton.setTextColor(this.activity.getColor(R.color.text_primary));
                return;
            case 1:
                // Actions 1 and 2 both start by calling focusEpgPassive on the pane controller
                // before any scrolling.
                PaneManager paneManager1 = this.activity.paneController;
                if (paneManager1 == null) {
                    paneManager1 = null;
                }
                paneManager1.focusEpgPassive();
                if (this.flag) {
                    // With the flag set, jumps the upcoming list to position 0 at offset 0. Only a
                    // LinearLayoutManager takes that call; other managers leave the list where it
                    // is. Any Throwable is swallowed so a failed scroll never ends the activity's
                    // work with an exception.
                    try {
                        LinearLayoutManager manager = null;
                        PlayerOverlayBinding overlayBinding8 = this.activity.binding;
                        if (overlayBinding8 == null) {
                            overlayBinding8 = null;
                        }
                        RecyclerView.LayoutManager layoutManager = overlayBinding8.upcomingEpgList.getLayoutManager();
                        if (layoutManager instanceof LinearLayoutManager) {
                            manager = (LinearLayoutManager) layoutManager;
                        }
                        if (manager != null) {
                            manager.scrollToPositionWithOffset(0, 0);
                            return;
                        }
                        return;
                    } catch (Throwable th) {
                        return;
                    }
                }
                return;
            // Same as action 1, except that the scroll block does not return early, so the fade-in
            // check below still runs after it.
            case 2:
                PaneManager paneManager2 = this.activity.paneController;
                if (paneManager2 == null) {
                    paneManager2 = null;
                }
                paneManager2.focusEpgPassive();
                if (this.flag) {
                    try {
                        LinearLayoutManager manager = null;
                        PlayerOverlayBinding overlayBinding9 = this.activity.binding;
                        if (overlayBinding9 == null) {
                            overlayBinding9 = null;
                        }
                        RecyclerView.LayoutManager layoutManager2 = overlayBinding9.upcomingEpgList.getLayoutManager();
                        if (layoutManager2 instanceof LinearLayoutManager) {
                            manager = (LinearLayoutManager) layoutManager2;
                        }
                        if (manager != null) {
                            manager.scrollToPositionWithOffset(0, 0);
                        }
                    } catch (Throwable th) {
                    }
                }
                PlayerOverlayBinding overlayBinding10 = this.activity.binding;
                if (overlayBinding10 == null) {
                    overlayBinding10 = null;
                }
                // A dimmed list is faded back to fully opaque over 80 ms. An already opaque list
                // is left alone, so no redundant animation starts.
                if (overlayBinding10.upcomingEpgList.getAlpha() < 1.0f) {
                    PlayerOverlayBinding overlayBinding11 = this.activity.binding;
                    if (overlayBinding11 != null) {
                        mainBinding = overlayBinding11;
                    }
                    mainBinding.upcomingEpgList.animate().alpha(1.0f).setDuration(80L).start();
                }
                return;
            // Scrolls to the focused upcoming item, or refocuses the current EPG entry when there
            // is none.
            default:
                PlayerOverlayBinding overlayBinding12 = this.activity.binding;
                if (overlayBinding12 == null) {
                    overlayBinding12 = null;
                }
                RecyclerView.Adapter adapter2 = overlayBinding12.upcomingEpgList.getAdapter();
                UpcomingEpgAdapter adapter = adapter2 instanceof UpcomingEpgAdapter ? (UpcomingEpgAdapter) adapter2 : null;
                // The focused position is -1 when the adapter is absent or is not an
                // UpcomingEpgAdapter, and that value blocks the scroll below.
                int i = adapter != null ? adapter.focusedPosition : -1;
                // Scrolls only when the flag is set and a real position exists. For example,
                // focusedPosition 3 puts item 3 at the top with a LinearLayoutManager, and any
                // other manager smooth-scrolls to it.
                if (this.flag && i >= 0) {
                    PlayerOverlayBinding overlayBinding13 = this.activity.binding;
                    if (overlayBinding13 == null) {
                        overlayBinding13 = null;
                    }
                    RecyclerView.LayoutManager layoutManager3 = overlayBinding13.upcomingEpgList.getLayoutManager();
                    if (layoutManager3 instanceof LinearLayoutManager) {
                        ((LinearLayoutManager) layoutManager3).scrollToPositionWithOffset(i, 0);
                    } else {
                        PlayerOverlayBinding overlayBinding14 = this.activity.binding;
                        if (overlayBinding14 == null) {
                            overlayBinding14 = null;
                        }
                        overlayBinding14.upcomingEpgList.smoothScrollToPosition(i);
                    }
                    PlayerOverlayBinding overlayBinding15 = this.activity.binding;
                    if (overlayBinding15 != null) {
                        mainBinding = overlayBinding15;
                    }
                    // Posted rather than run directly, so the task carrying position i and code 14
                    // runs on a later pass of the UI message queue, after this scroll request.
                    mainBinding.upcomingEpgList.post(new MainActivityTask(this.activity, i, 14));
                    return;
                }
                // Without the flag, or with no focused item, focus returns to the current EPG
                // entry instead.
                PaneManager paneManager3 = this.activity.paneController;
                if (paneManager3 == null) {
                    paneManager3 = null;
                }
                paneManager3.focusCurrentEpg();
                return;
        }
    }
}
