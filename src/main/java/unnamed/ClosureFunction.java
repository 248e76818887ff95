/*
 * One function object that holds three different closures, chosen by kind. With kind 0 it finishes
 * a background preview capture, with kind 1 it launches an EPG assignment coroutine, and with any
 * other kind it records a search query and dismisses a dialog. first, second, third and callback
 * change their types and roles with kind, so a caller must pass them in the order the chosen
 * branch casts them.
 */
package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;

import kotlin.jvm.internal.Ref.BooleanRef;
import androidx.lifecycle.LifecycleCoroutineScope;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.EditText;

import java.util.ArrayList;

public final class ClosureFunction implements ValueFunction {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final kotlin.Function callback;

    public ClosureFunction(Object first, Object second, Object third, kotlin.Function listener, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.callback = listener;
    }

    @Override
    public final Object invoke(Object object) {
        Object listener = this.callback;
        switch (this.kind) {
            case 0:
                Bitmap bitmap = (Bitmap) object;
                BooleanRef booleanRef = (BooleanRef) this.first;
                // The shared BooleanRef lets only the first invocation act, so a late second
                // result for the same capture is ignored.
                if (!booleanRef.element) {
                    booleanRef.element = true;
                    BackgroundPreviewCapture backgroundPreviewCapture = (BackgroundPreviewCapture) this.second;
                    FrameCaptureTask captureTimeoutTask = backgroundPreviewCapture.timeoutTask;
                    Handler handler = backgroundPreviewCapture.handler;
                    // Removes the pending timeout task so it cannot fire after a result has
                    // arrived.
                    if (captureTimeoutTask != null) {
                        handler.removeCallbacks(captureTimeoutTask);
                    }
                    // Only a non-null bitmap replaces lastUrl and lastFrame; a failed capture
                    // leaves the previous frame in place.
                    if (bitmap != null) {
                        backgroundPreviewCapture.lastUrl = (String) this.third;
                        backgroundPreviewCapture.lastFrame = bitmap;
                        SupportLogger supportLogger = SupportLogger.INSTANCE;
                        if (SupportLogger.isActive()) {
                            SupportLogger.log('D', "BgPreviewCapture", LogUtils.formatIntPair(bitmap.getWidth(), bitmap.getHeight(), "✓ Captured: ", "x"));
                        }
                    } else {
                        SupportLogger supportLogger2 = SupportLogger.INSTANCE;
                        if (SupportLogger.isActive()) {
                            SupportLogger.log('W', "BgPreviewCapture", "✗ Capture failed");
                        }
                    }
                    // The listener is always told the outcome through the handler, with a null
                    // bitmap on failure.
                    handler.post(new HandlerTask(backgroundPreviewCapture, (ValueFunction) listener, bitmap, 3));
                }
                return UnitValue.INSTANCE;
            case 1:
                EpgEntry epgEntry = (EpgEntry) object;
                ServiceContainer serviceContainer = (ServiceContainer) this.first;
                // The initialized flag makes only the first invocation on this container launch
                // the assignment.
                if (!serviceContainer.initialized) {
                    serviceContainer.initialized = true;
                    LifecycleCoroutineScope lifecycleCoroutineBinding = serviceContainer.executor;
                    CoroutineDispatcher scDefaultSchedule = AppDefaults.defaultScheme;
                    // Runs assignEpg on IoDispatcher within the container's lifecycle scope,
                    // passing the channel, entry, dialog and listener taken from this closure.
                    CommonUtils.startCoroutineWithDefaults(lifecycleCoroutineBinding, IoDispatcher.instance, (scope, continuation) -> EpgAssignCoroutineKt.assignEpg(serviceContainer, (Channel) this.second, epgEntry, (Dialog) this.third, (ThunkSupplier) listener, continuation), 2);
                }
                return UnitValue.INSTANCE;
            default:
                String text = ((EditText) this.second).getText().toString();
                SearchHistoryManager searchHistoryManager = (SearchHistoryManager) this.first;
                searchHistoryManager.getClass();
                String trim = StringUtils2.trim(text).toString();
                // Queries shorter than 2 characters after trimming are not stored, but the dialog
                // is still dismissed and the listener still called.
                if (trim.length() >= 2) {
                    // Uses the static cache, loading it once through getSearchHistory when it is
                    // null, and falls back to an empty list if it is still null.
                    ArrayList<String> arrayList = SearchHistoryManager.cachedSearchHistory;
                    if (arrayList == null) {
                        searchHistoryManager.getSearchHistory();
                        arrayList = SearchHistoryManager.cachedSearchHistory;
                        if (arrayList == null) {
                            arrayList = new ArrayList<>();
                        }
                    }
                    // Removing before inserting at 0 moves a repeated query to the front without a
                    // duplicate; [news, sport] plus "sport" gives [sport, news].
                    arrayList.remove(trim);
                    arrayList.add(0, trim);
                    // Keeps the 20 most recent queries; with 21 entries, index 20 is cleared.
                    if (arrayList.size() > 20) {
                        arrayList.subList(20, arrayList.size()).clear();
                    }
                    searchHistoryManager.saveSearchHistory(arrayList);
                    SupportLogger supportLogger3 = SupportLogger.INSTANCE;
                    if (SupportLogger.isActive()) {
                        SupportLogger.log('D', "DASH_DEBUG_SEARCH", Strings.concatWithInt(arrayList.size(), "Search history saved: ", trim, " (", " entries)"));
                    }
                }
                ((Dialog) this.third).dismiss();
                ((ValueFunction) listener).invoke((Channel) object);
                return UnitValue.INSTANCE;
        }
    }
}
