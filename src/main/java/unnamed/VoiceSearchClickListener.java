package unnamed;

import android.content.Context;
import android.content.Intent;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.drasatix.player.R;

import java.util.Locale;

import kotlin.jvm.internal.Ref.BooleanRef;

/**
 * The microphone button of the search dialog: starts speech input into the search field
 * (VoiceSearchListener shows partial and final results there), or stops it while it listens.
 * The recognizer is kept in recognizerHolder; the dialog's dismiss listener destroys it. Like the
 * voice control (VoiceSearchController.toggleListening), a missing recognition service gives a
 * message and a missing RECORD_AUDIO permission is requested first.
 */
public final class VoiceSearchClickListener implements View.OnClickListener {
    public final BooleanRef listening;
    public final Holder recognizerHolder;
    public final ImageView micIcon;
    public final ThemeManager theme;
    public final SearchHistoryManager historyManager;
    public final EditText searchField;

    public VoiceSearchClickListener(BooleanRef listening, Holder recognizerHolder, ImageView micIcon, ThemeManager theme, SearchHistoryManager historyManager, EditText searchField) {
        this.listening = listening;
        this.recognizerHolder = recognizerHolder;
        this.micIcon = micIcon;
        this.theme = theme;
        this.historyManager = historyManager;
        this.searchField = searchField;
    }

    @Override
    public final void onClick(View view) {
        Context context = historyManager.context;
        Object current = recognizerHolder.element;
        if (listening.element) {
            if (current instanceof SpeechRecognizer) {
                ((SpeechRecognizer) current).stopListening();
            }
            SearchHistoryManager.applyFocusState(listening, micIcon, theme, false);
            return;
        }
        if (!SpeechRecognizer.isRecognitionAvailable(context)) {
            ToastUtils.showToast(context, context.getString(R.string.voice_not_available));
            return;
        }
        if (DialogUtils.checkPermission(context, "android.permission.RECORD_AUDIO") != 0) {
            // Asked for under the voice control's request code (12346); the next click starts.
            if (context instanceof android.app.Activity) {
                DialogUtils.requestPermission((android.app.Activity) context, new String[]{"android.permission.RECORD_AUDIO"}, 12346);
            } else {
                ToastUtils.showToast(context, context.getString(R.string.voice_not_available));
            }
            return;
        }
        // Each start owns one recognizer bound to a fresh listener.
        if (current instanceof SpeechRecognizer) {
            ((SpeechRecognizer) current).destroy();
        }
        SpeechRecognizer recognizer = SpeechRecognizer.createSpeechRecognizer(context);
        recognizerHolder.element = recognizer;
        recognizer.setRecognitionListener(new VoiceSearchListener(listening, micIcon, theme, historyManager, searchField));
        Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
        intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
        intent.putExtra("android.speech.extra.LANGUAGE", Locale.getDefault().toLanguageTag());
        intent.putExtra("android.speech.extra.PARTIAL_RESULTS", true);
        intent.putExtra("android.speech.extra.MAX_RESULTS", 1);
        recognizer.startListening(intent);
    }
}
