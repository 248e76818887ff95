/*
 * Speech-recognition listener that drives a search field. When the recognizer is ready it passes
 * true to SearchHistoryManager.applyFocusState; at end of speech, on error and on final results it
 * passes false. Both partial and final results write the first recognized string into the search
 * field and move the cursor to its end. Errors are logged while SupportLogger is active, and the
 * two no-result error codes show a toast. The callbacks left empty are required by
 * RecognitionListener and do nothing.
 */
package unnamed;

import kotlin.jvm.internal.Ref.BooleanRef;
import android.content.Context;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.widget.EditText;
import android.widget.ImageView;

import com.drasatix.player.R;

import java.util.ArrayList;

public final class VoiceSearchListener implements RecognitionListener {
    public final BooleanRef host;
    public final ImageView micIcon;
    public final EditText searchField;
    public final ThemeManager statusView;
    public final SearchHistoryManager presenter;

    public VoiceSearchListener(BooleanRef booleanRef, ImageView imageView, ThemeManager themeManager, SearchHistoryManager searchHistoryManager, EditText editText) {
        this.host = booleanRef;
        this.micIcon = imageView;
        this.statusView = themeManager;
        this.presenter = searchHistoryManager;
        this.searchField = editText;
    }

    @Override // android.speech.RecognitionListener
    public final void onBeginningOfSpeech() {
    }

    @Override // android.speech.RecognitionListener
    public final void onBufferReceived(byte[] bArr) {
    }

    @Override // android.speech.RecognitionListener
    public final void onEndOfSpeech() {
        SearchHistoryManager.applyFocusState(this.host, this.micIcon, this.statusView, false);
    }

    @Override // android.speech.RecognitionListener
    public final void onError(int i) {
        // The state is reset before logging or showing a toast, so the icon is restored even for
        // errors that show no message.
        SearchHistoryManager.applyFocusState(this.host, this.micIcon, this.statusView, false);
        SupportLogger supportLogger = SupportLogger.INSTANCE;
        if (SupportLogger.isActive()) {
            SupportLogger.log('W', "DASH_DEBUG_SEARCH", "SpeechRecognizer error: " + i);
        }
        // 6 and 7 are SpeechRecognizer.ERROR_SPEECH_TIMEOUT and ERROR_NO_MATCH; other error codes
        // are only logged.
        if (i == 6 || i == 7) {
            Context context = this.presenter.context;
            ToastUtils.showToast(context, context.getString(R.string.voice_no_match));
        }
    }

    @Override // android.speech.RecognitionListener
    public final void onEvent(int i, Bundle bundle) {
    }

    @Override // android.speech.RecognitionListener
    public final void onPartialResults(Bundle bundle) {
        ArrayList<String> stringArrayList;
        // A null bundle or a missing results_recognition list gives null; null or blank text
        // leaves the field untouched, keeping the previous partial text.
        String firstOrNull = (bundle == null || (stringArrayList = bundle.getStringArrayList("results_recognition")) == null) ? null : (String) CollectionUtils3.first(stringArrayList);
        if (firstOrNull == null || StringUtils2.isBlank(firstOrNull)) {
            return;
        }
        this.searchField.setText(firstOrNull);
        EditText editText = this.searchField;
        // Moves the cursor to the end of the inserted text, e.g. position 5 for "hello".
        editText.setSelection(firstOrNull.length());
    }

    @Override // android.speech.RecognitionListener
    public final void onReadyForSpeech(Bundle bundle) {
        SearchHistoryManager.applyFocusState(this.host, this.micIcon, this.statusView, true);
    }

    @Override // android.speech.RecognitionListener
    public final void onResults(Bundle bundle) {
        // The state is reset before the results are read, so it is cleared even when no usable
        // text arrives.
        SearchHistoryManager.applyFocusState(this.host, this.micIcon, this.statusView, false);
        ArrayList<String> stringArrayList = bundle != null ? bundle.getStringArrayList("results_recognition") : null;
        String firstOrNull = stringArrayList != null ? (String) CollectionUtils3.first(stringArrayList) : null;
        if (firstOrNull == null || StringUtils2.isBlank(firstOrNull)) {
            return;
        }
        this.searchField.setText(firstOrNull);
        EditText editText = this.searchField;
        editText.setSelection(firstOrNull.length());
    }

    /**
     * Volume changes are ignored, so the mic icon changes only on the calls above.
     */
    @Override // android.speech.RecognitionListener
    public final void onRmsChanged(float f) {
    }
}
