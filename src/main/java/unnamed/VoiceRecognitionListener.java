/*
 * Turns Android speech-recognition callbacks into player actions. Each of the callbacks for end of
 * speech, error and results clears controller.listening and posts a UI reset, while partial and
 * final text is shown through OpenSearchTask. Final results are lowercased and scored against
 * every IntentRule in controller.commandGroups: keyword hits add their length, boost words add 50,
 * and prefixes extract a parameter. The highest score wins and a switch maps its intent to a UI
 * action, with a dedicated number parser for the sleep timer. When no rule scores, the text is
 * tried as a group name and then as a channel through dispatchMatch.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;

import com.drasatix.player.MainActivity;
import com.drasatix.player.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class VoiceRecognitionListener implements RecognitionListener {

    /**
     * Supplies the listening flag, the UI activity, the context used for strings, and the intent
     * rules.
     */
    public final VoiceSearchController controller;

    public VoiceRecognitionListener(VoiceSearchController controller) {
        this.controller = controller;
    }

    @Override
    public final void onReadyForSpeech(Bundle params) {
        // listening becomes true here and is cleared again in each of onEndOfSpeech, onError and
        // onResults.
        controller.listening = true;
        MainActivity activity = controller.uiActivity;
        // UI changes in this class go through runOnUiThread, which runs the action at once when
        // called on the UI thread and posts it to that thread otherwise.
        activity.runOnUiThread(new MainActivityAction2(2, activity));
        if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_VOICE", "Voice: Ready for speech");
    }

    @Override
    public final void onBeginningOfSpeech() {}

    @Override
    public final void onRmsChanged(float rmsdB) {}

    @Override
    public final void onBufferReceived(byte[] buffer) {}

    @Override
    public final void onEndOfSpeech() {
        controller.listening = false;
        MainActivity activity = controller.uiActivity;
        activity.runOnUiThread(new MainActivityAction2(1, activity));
    }

    @Override
    public final void onError(int error) {
        // onError runs the same reset action (code 1) as onEndOfSpeech and onResults, so the UI
        // leaves the listening state whichever way recognition stops.
        controller.listening = false;
        MainActivity activity = controller.uiActivity;
        activity.runOnUiThread(new MainActivityAction2(1, activity));

        Context ctx = controller.activity;
        String message;
        // Both network codes share one message; codes not listed, such as ERROR_CLIENT or
        // ERROR_RECOGNIZER_BUSY, get the generic string.
        switch (error) {
            case SpeechRecognizer.ERROR_NO_MATCH:
                message = ctx.getString(R.string.voice_no_match);
                break;
            case SpeechRecognizer.ERROR_NETWORK:
            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                message = ctx.getString(R.string.voice_network_error);
                break;
            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                message = ctx.getString(R.string.voice_timeout);
                break;
            case SpeechRecognizer.ERROR_AUDIO:
                message = ctx.getString(R.string.voice_audio_error);
                break;
            default:
                message = ctx.getString(R.string.voice_error_generic);
                break;
        }

        if (SupportLogger.isActive()) {
            SupportLogger.log('W', "DASH_VOICE", "Voice error: " + error + " (" + message + ")");
        }
        // The error text goes through OpenSearchTask variant 1, while recognized text uses variant
        // 0 of the same task.
        activity.runOnUiThread(new OpenSearchTask(activity, message, 1));
    }

    @Override
    public final void onResults(Bundle results) {
        controller.listening = false;
        MainActivity activity = controller.uiActivity;
        activity.runOnUiThread(new MainActivityAction2(1, activity));

        // A null bundle or a missing list is handled like an empty result below: after the UI
        // reset the method returns without showing text or dispatching anything.
        ArrayList<String> matches = results != null
                ? results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION) : null;

        if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_VOICE", "Voice results: " + matches);

        if (matches == null || matches.isEmpty()) {
            return;
        }

        // The top hypothesis is shown as spoken, before lowercasing; it is also the only entry
        // that intent matching scores, while the full list only reaches dispatchMatch.
        String recognized = matches.get(0);
        activity.runOnUiThread(new OpenSearchTask(activity, recognized, 0));

        // Lowercasing with Locale.ROOT keeps the result independent of the device language, and
        // keywords, boost words and prefixes are lowercased the same way before each comparison.
        String input = kotlin.text.StringsKt.trim((CharSequence) matches.get(0).toLowerCase(Locale.ROOT)).toString();

        if (SupportLogger.isActive()) {
            LogFormatter.logConcat("Processing voice command: '", input, "'", 'D', "DASH_VOICE");
        }

        // Score-based intent matching: score ALL intents, pick BEST match
        List<IntentRule> groups = controller.commandGroups;
        ArrayList<IntentScore> scored = new ArrayList<>();

        for (IntentRule cmd : groups) {
            // Example: for input "switch to news", a rule whose keyword "switch" appears scores 6;
            // if one of its boost words also appears, the score becomes 56.
            int score = 0;

            // Count keyword matches, each weighted by the keyword's length
            for (String keyword : (java.util.Set<String>) cmd.keywords) {
                String keywordLower = keyword.toLowerCase(Locale.ROOT);
                if (StringUtils2.contains(input, keywordLower, false)) {
                    score += keyword.length();
                }
            }
            // Rules with no keyword hit are dropped before boost words are looked at, so boost
            // words alone can never select an intent.
            if (score == 0) continue;

            // Check boost words (strengthen match significantly)
            for (String boost : (java.util.Set<String>) cmd.boostWords) {
                String boostLower = boost.toLowerCase(Locale.ROOT);
                if (StringUtils2.contains(input, boostLower, false)) {
                    score += 50;
                }
            }

            // Sort prefixes before matching
            List<String> sortedPrefixes = CollectionUtils3.ordered(cmd.prefixes, new EpisodeComparator(7));

            // Extract parameter via prefix matching
            String param = "";
            // The first prefix in sorted order that starts the input and leaves a non-blank
            // trimmed span supplies param; a prefix that yields only blanks does not end the loop,
            // so a later prefix can still supply one.
            for (String prefix : sortedPrefixes) {
                String prefixLower = prefix.toLowerCase(Locale.ROOT);
                if (StringMatcher.startsWith(false, input, prefixLower)) {
                    param = StringUtils2.trimmedSpan(StringUtils2.commonSpan(input, prefixLower)).toString();
                    if (!StringUtils2.isBlank(param)) {
                        break;
                    }
                }
            }

            // Skip if this intent requires a param but we got none
            if (cmd.needsParam && StringUtils2.isBlank(param)) {
                continue;
            }

            if (SupportLogger.isActive()) {
                LogFormatter.appendAndLog(new StringBuilder()
                        .append("  Intent ")
                        .append(intentName(cmd.intent))
                        .append(": score=").append(score)
                        .append(", param='"), param, "'", 'D', "DASH_VOICE");
            }
            // Each surviving rule carries its score and param forward; param stays empty when no
            // prefix matched, which is allowed only for rules without needsParam.
            scored.add(new IntentScore(cmd, score, param));
        }

        // Pick best match
        Iterator<IntentScore> bestIter = scored.iterator();
        // The comparison is strict, so on a tie the rule that comes first in commandGroups wins;
        // for example, scores 10, 60, 60 select the second entry.
        IntentScore bestMatch = null;
        if (bestIter.hasNext()) {
            bestMatch = bestIter.next();
            if (bestIter.hasNext()) {
                int maxScore = bestMatch.score;
                do {
                    IntentScore next = bestIter.next();
                    if (maxScore < next.score) {
                        bestMatch = next;
                        maxScore = next.score;
                    }
                } while (bestIter.hasNext());
            }
        }

        if (bestMatch != null) {
            String param = bestMatch.param;
            int intent = bestMatch.rule.intent;

            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_VOICE", "Voice intent WINNER: " + intentName(intent)
                        + " (score=" + bestMatch.score + ", param='" + param + "')");
            }

            // Intent values 1 to 21 map to cases 0 to 20, in the same order as intentName; any
            // other value throws NoWhenBranchMatchedException.
            switch (intent - 1) {
                case 0:
                    // A channel intent passes the extracted param together with every raw
                    // hypothesis to dispatchMatch.
                    controller.dispatchMatch(param, matches);
                    break;
                case 1:
                    // A group intent first looks for the group name that best matches param; with
                    // no match it falls back to a channel lookup with param as its only candidate.
                    String groupName = VoiceSearchController.findBestMatch(param, activity.getGroupList());
                    if (groupName != null) {
                        if (SupportLogger.isActive()) {
                            SupportLogger.log('D', "DASH_VOICE", LogFormatter.concatFive("Voice: Switching to group '", groupName, "' (query: '", param, "')"));
                        }
                        activity.runOnUiThread(new OpenSearchTask(activity, groupName, 2));
                    } else {
                        controller.dispatchMatch(param, Collections.singletonList(param));
                    }
                    break;
                case 2:
                    activity.runOnUiThread(new OpenSearchTask(activity, param, 3));
                    break;
                case 3:
                    activity.runOnUiThread(new MainActivityAction2(21, activity));
                    break;
                case 4:
                    activity.runOnUiThread(new MainActivityAction2(20, activity));
                    break;
                case 5:
                    activity.runOnUiThread(new MainActivityAction2(12, activity));
                    break;
                case 6:
                    activity.runOnUiThread(new MainActivityAction2(9, activity));
                    break;
                case 7:
                    activity.runOnUiThread(new MainActivityAction2(25, activity));
                    break;
                case 8:
                    activity.runOnUiThread(new MainActivityAction2(8, activity));
                    break;
                case 9:
                    activity.runOnUiThread(new MainActivityAction2(18, activity));
                    break;
                case 10:
                    activity.runOnUiThread(new MainActivityAction2(10, activity));
                    break;
                case 11:
                    activity.runOnUiThread(new MainActivityAction2(14, activity));
                    break;
                case 12:
                    activity.runOnUiThread(new MainActivityAction2(17, activity));
                    break;
                case 13:
                    activity.runOnUiThread(new MainActivityAction2(13, activity));
                    break;
                case 14:
                    activity.runOnUiThread(new MainActivityAction2(19, activity));
                    break;
                case 15:
                    activity.runOnUiThread(new MainActivityAction2(16, activity));
                    break;
                case 16:
                    activity.runOnUiThread(new MainActivityAction2(15, activity));
                    break;
                // The sleep timer tries three parsers in turn until one yields a value: number
                // words, bare digits read as minutes, then digits with an hour unit.
                case 17:
                    // German and English number words map to minutes, including whole hour phrases
                    // such as "half an hour" to 30 and "zwei stunden" to 120.
                    Map<String, Integer> numWordMap = CollectionCapacity.toMap(new Pair2[] {
                            new Pair2("eins", 1), new Pair2("eine", 1), new Pair2("einen", 1), new Pair2("one", 1),
                            new Pair2("zwei", 2), new Pair2("two", 2),
                            new Pair2("drei", 3), new Pair2("three", 3),
                            new Pair2("vier", 4), new Pair2("four", 4),
                            new Pair2("fünf", 5), new Pair2("five", 5),
                            new Pair2("sechs", 6), new Pair2("six", 6),
                            new Pair2("sieben", 7), new Pair2("seven", 7),
                            new Pair2("acht", 8), new Pair2("eight", 8),
                            new Pair2("neun", 9), new Pair2("nine", 9),
                            new Pair2("zehn", 10), new Pair2("ten", 10),
                            new Pair2("fünfzehn", 15), new Pair2("fifteen", 15),
                            new Pair2("zwanzig", 20), new Pair2("twenty", 20),
                            new Pair2("dreißig", 30), new Pair2("thirty", 30),
                            new Pair2("vierzig", 40), new Pair2("forty", 40),
                            new Pair2("fünfzig", 50), new Pair2("fifty", 50),
                            new Pair2("sechzig", 60), new Pair2("sixty", 60),
                            new Pair2("neunzig", 90), new Pair2("ninety", 90),
                            new Pair2("eine stunde", 60), new Pair2("one hour", 60), new Pair2("an hour", 60), new Pair2("1 stunde", 60),
                            new Pair2("anderthalb stunden", 90), new Pair2("eineinhalb stunden", 90),
                            new Pair2("zwei stunden", 120), new Pair2("two hours", 120), new Pair2("2 stunden", 120),
                            new Pair2("halbe stunde", 30), new Pair2("half hour", 30), new Pair2("half an hour", 30),
                            new Pair2("viertelstunde", 15), new Pair2("viertel stunde", 15), new Pair2("quarter hour", 15)
                    });

                    // The first matching entry wins, so this ordering decides between overlapping
                    // entries such as "zwei" and "zwei stunden".
                    Iterable<java.util.Map.Entry<String, Integer>> sortedNumWords =
                            CollectionUtils3.ordered(numWordMap.entrySet(), new EpisodeComparator(6));

                    String lowerInput = input.toLowerCase(Locale.ROOT);
                    Integer requestedMinutes = null;
                    for (java.util.Map.Entry<String, Integer> numEntry : sortedNumWords) {
                        String numWord = numEntry.getKey();
                        int value = numEntry.getValue();
                        // Each word must stand alone: the lookarounds reject a letter or digit on
                        // either side, so "eins" does not match inside "einstellen" and "one" does
                        // not match inside "phone".
                        if (java.util.regex.Pattern.compile("(?<![\\p{L}\\d])" + java.util.regex.Pattern.quote(numWord) + "(?![\\p{L}\\d])").matcher(lowerInput).find()) {
                            requestedMinutes = value;
                            break;
                        }
                    }

                    if (requestedMinutes == null) {
                        // The first run of digits not followed by an hour unit counts as minutes,
                        // kept only in 1 to 600: "sleep 45 min" gives 45, "700" is rejected, and
                        // in "2 hours" no run qualifies, so the hour parser handles it.
                        RegexMatch numMatch = new RegexPattern("(\\d+)(?![.,]?\\d*\\s*(?:stunden?|hours?|heure))\\s*(minuten?|minutes?|min|мин|dakika|minut)?").find(lowerInput, 0);
                        if (numMatch != null) {
                            MatchGroups mGroups = (MatchGroups) numMatch.getGroups();
                            String numStr = mGroups.get(1);
                            Integer numVal = IntParser.parseIntOrNull(numStr);
                            if (numVal != null && numVal > 0 && numVal <= 600) {
                                requestedMinutes = numVal;
                            }
                        }
                        if (requestedMinutes == null) {
                            // The hour parser accepts a comma or dot decimal: "1,5 stunden"
                            // becomes 1.5, then 90 minutes, with the int cast truncating any
                            // fraction of a minute.
                            RegexMatch hourMatch = new RegexPattern("(\\d+[.,]?\\d*)\\s*(stunden?|hours?|heure)").find(lowerInput, 0);
                            if (hourMatch != null) {
                                MatchGroups mGroups = (MatchGroups) hourMatch.getGroups();
                                String numStr = mGroups.get(1);
                                String normalized = StringMatcher.replace(numStr, ",", ".", false);
                                Float hours = NumberParsing.parseFloatOrNull(normalized);
                                if (hours != null) {
                                    requestedMinutes = (int) (hours * 60);
                                }
                            }
                        }
                    }

                    // A result of 0, as when "0.01 hours" truncates to 0, counts as no value, so
                    // action 11 runs instead of the direct-set MainActivityTask.
                    if (requestedMinutes != null && requestedMinutes > 0) {
                        if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_VOICE", "Voice: Sleep Timer direkt auf " + requestedMinutes + " Minuten");
                        activity.runOnUiThread(new MainActivityTask(activity, requestedMinutes, 0));
                    } else {
                        activity.runOnUiThread(new MainActivityAction2(11, activity));
                    }
                    break;
                case 18:
                    activity.runOnUiThread(new MainActivityAction2(7, activity));
                    break;
                case 19:
                    activity.runOnUiThread(new MainActivityAction2(6, activity));
                    break;
                case 20:
                    activity.runOnUiThread(new MainActivityAction2(23, activity));
                    break;
                default:
                    throw new kotlin.NoWhenBranchMatchedException();
            }
        } else {
            // No intent matched — try direct group match first
            String bestGroup = VoiceSearchController.findBestMatch(input, activity.getGroupList());
            if (bestGroup != null) {
                if (SupportLogger.isActive()) {
                    SupportLogger.log('D', "DASH_VOICE", LogFormatter.concatFive("Voice: Direct group match '", bestGroup, "' (input: '", input, "')"));
                }
                activity.runOnUiThread(new OpenSearchTask(activity, bestGroup, 2));
                return;
            }
            // No group match — try direct channel match
            if (SupportLogger.isActive()) LogFormatter.logConcat("Voice: No intent matched, trying direct channel match for '", input, "'", 'D', "DASH_VOICE");
            // As a last resort the whole lowercased input goes to dispatchMatch along with every
            // hypothesis.
            controller.dispatchMatch(input, matches);
        }
    }

    @Override
    public final void onPartialResults(Bundle partialResults) {
        // Partial hypotheses only update the displayed text through OpenSearchTask variant 0; they
        // neither change listening nor run intent matching, and blank partials are skipped.
        ArrayList<String> matches = partialResults != null
                ? partialResults.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION) : null;
        String partial = matches != null ? CollectionUtils3.firstOrNull(matches) : null;
        if (partial != null && !StringUtils2.isBlank(partial)) {
            MainActivity activity = controller.uiActivity;
            activity.runOnUiThread(new OpenSearchTask(activity, partial, 0));
        }
    }

    @Override
    public final void onEvent(int eventType, Bundle params) {}

    /** Log name of an IntentRule intent (1..21, the rules of VoiceSearchController). */
    static String intentName(int intent) {
        // The array index is intent minus one, matching the switch in onResults; values outside 1
        // to 21 are logged as the bare number.
        String[] names = {"CHANNEL", "GROUP", "SEARCH", "EPG", "SETTINGS", "MENU", "INFO", "PLAY_PAUSE", "MUTE", "VOLUME_UP", "VOLUME_DOWN", "NEXT_CHANNEL", "PREVIOUS_CHANNEL", "LAST_CHANNEL", "FAVORITE", "RECORD", "LIVE", "SLEEP_TIMER", "AUDIO_TRACK", "SUBTITLE", "EXIT"};
        return intent >= 1 && intent <= names.length ? names[intent - 1] : String.valueOf(intent);
    }
}
