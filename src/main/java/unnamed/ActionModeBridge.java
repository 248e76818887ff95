/*
 * Abstract contract for a contextual action mode. Subclasses supply its menu and the inflater for
 * it, a title, a subtitle and an optional custom view, and handle invalidate and finish. The two
 * public fields are plain slots with no logic of their own.
 */
package unnamed;

import android.view.MenuInflater;
import android.view.View;

public abstract class ActionModeBridge {

    public Object tag;
    public boolean titleOptional;

    public abstract void finish();

    public abstract androidx.appcompat.view.menu.MenuBuilder getMenu();

    public abstract MenuInflater getMenuInflater();

    public abstract CharSequence getSubtitle();

    public abstract CharSequence getTitle();

    public abstract void invalidate();

    public abstract void setCustomView(View view);

    public abstract void setHideOnContentScroll(boolean hideOnContentScroll);

    public abstract void setSubtitle(CharSequence subtitle);

    public abstract void setSubtitleRes(int resId);

    public abstract void setTitleRes(int resId);

    public abstract View getCustomView();

    public abstract boolean isTitleOptional();

    public abstract void setTitle(CharSequence title);
}
