/*
 * Keeps a cursor source's data current by requerying its open cursor whenever a content change is
 * observed, but only while that source allows automatic requery.
 */
package unnamed;

import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;

/** Requeries the source's cursor when its content changes. */
public final class CursorObserver extends ContentObserver {
    public final CursorSource source;

    public CursorObserver(CursorSource cursorSource) {
        // Handler() binds to the looper of the constructing thread, so onChange runs there and
        // construction needs a thread that has a looper.
        super(new Handler());
        this.source = cursorSource;
    }

    @Override
    public final boolean deliverSelfNotifications() {
        // Returning true means changes reported by the observer's own cursor also trigger a
        // requery.
        return true;
    }

    @Override
    public final void onChange(boolean selfChange) {
        BaseCursorSource cursorSource = this.source;
        if (cursorSource.autoRequery) {
            Cursor cursor = cursorSource.cursor;
            if (cursor != null && !cursor.isClosed()) {
                // dataValid takes requery's result and turns false when the requery fails; a null
                // or closed cursor leaves it untouched.
                cursorSource.dataValid = cursorSource.cursor.requery();
            }
        }
    }
}
