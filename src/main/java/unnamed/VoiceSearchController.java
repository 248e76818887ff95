/*
 * Turns spoken input into app actions. toggleListening starts or stops an Android SpeechRecognizer
 * whose callbacks go to a VoiceRecognitionListener built with this controller. dispatchMatch runs
 * a VoiceChannelSearchCoroutine on the IO dispatcher for a recognized phrase and its alternatives.
 * buildCandidates widens the recognizer's alternatives into search strings by also stripping a
 * spoken command prefix taken from commandGroups, a table of multilingual trigger words and
 * prefixes per intent. findBestMatch resolves a phrase against a list of names in stages, from
 * exact equality down to bounded Levenshtein distance, and exceptions thrown in launched
 * coroutines reach the scope's handler, which logs them.
 */
package unnamed;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import com.drasatix.player.MainActivity;
import com.drasatix.player.R;
import com.drasatix.player.database.AppDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class VoiceSearchController {
    /**
     * Matches optional whitespace, one quality tag (hd, fhd, uhd, sd, 4k or hevc) and optional
     * whitespace, anchored at the end of the text, such as the trailing " hd" in "news hd"; a tag
     * in the middle of a name does not match because of the $ anchor.
     */
    public static final RegexPattern SUFFIX_PATTERN = new RegexPattern("\\s*(hd|fhd|uhd|sd|4k|hevc)\\s*$", 0);
    /**
     * Used as the Context for recognizer availability, the permission check and request, string
     * lookup and recognizer creation, while uiActivity is used only to post work onto the UI
     * thread.
     */
    public final MainActivity activity;
    public final AppDatabase database;
    public final List<IntentRule> commandGroups;
    public final MainActivity uiActivity;
    /**
     * toggleListening reads this to choose between stopping the current session and starting a new
     * one, and clears it when stopping.
     */
    public boolean listening;
    /**
     * Replaced on every start; the previous instance is destroyed first so only one recognizer is
     * held at a time.
     */
    public SpeechRecognizer speechRecognizer;
    /**
     * Runs on the Main dispatcher by default; dispatchMatch moves its work to IO per launch.
     */
    public final kotlinx.coroutines.CoroutineScope scope;

    public VoiceSearchController(MainActivity activity, AppDatabase database, MainActivity uiActivity) {
        this.activity = activity;
        this.database = database;
        this.uiActivity = uiActivity;
        
        // A SupervisorJob is used so that one failed child coroutine does not cancel the scope or
        // its other children, which keeps later dispatchMatch calls working after a failed search.
        this.scope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getMain().plus(kotlinx.coroutines.SupervisorKt.SupervisorJob(null)).plus(
                kotlinx.coroutines.CoroutineExceptionHandlerKt.CoroutineExceptionHandler((context, error) -> {
                    if (SupportLogger.isActive()) {
                        SupportLogger.log('E', "DASH_VOICE", "Voice search failed: " + error.getMessage());
                    }
                    // The Kotlin handler type expects a Unit result, so the Java lambda must
                    // return Unit.INSTANCE explicitly.
                    return kotlin.Unit.INSTANCE;
                })));
        
        // Each IntentRule pairs an integer id with a set of trigger words, a list of phrases
        // spoken before the argument (null where the intent takes none), a boolean flag, an
        // optional keyword set and, for all but the first rule, a trailing integer;
        // buildCandidates reads only the prefix lists, gathered from every rule in this order.
        this.commandGroups = ListUtils.asList(new IntentRule[]{
            new IntentRule(
                2,
                new java.util.LinkedHashSet<>(java.util.Arrays.asList(new String[]{"gruppe", "kategorie", "öffne gruppe", "zeige gruppe", "gehe zu gruppe", "wechsle zu gruppe", "schalte auf gruppe", "group", "category", "open group", "show group", "go to group", "groupe", "catégorie", "ouvrir groupe", "grupo", "categoría", "abrir grupo", "gruppo", "categoria", "grupo", "categoria", "группа", "группу", "категория", "категорию", "открой группу", "grup", "kategori", "grubu aç", "grupa", "kategoria", "otwórz grupę", "groep", "categorie", "open groep"})),
                ListUtils.asList(new String[]{"schalte um auf gruppe", "schalte auf gruppe", "wechsle zu gruppe", "wechsel auf gruppe", "gehe zu gruppe", "öffne gruppe", "zeige gruppe", "zeig gruppe", "zeige", "zeig", "gehe zu", "geh zu", "wechsle zu", "wechsel zu", "öffne", "öffne die", "gib mir", "switch to group", "go to group", "open group", "show group", "show", "go to", "open", "ouvrir groupe", "ouvrir le groupe", "va au groupe", "groupe", "abrir grupo", "ir al grupo", "mostrar grupo", "grupo", "apri gruppo", "vai al gruppo", "gruppo", "abrir grupo", "ir para grupo", "grupo", "открой группу", "перейди в группу", "покажи группу", "группа", "группу", "grubu aç", "gruba geç", "grup", "otwórz grupę", "przejdź do grupy", "grupa", "open groep", "ga naar groep", "groep"}),
                true,
                new java.util.LinkedHashSet<>(java.util.Arrays.asList(new String[]{"gruppe", "group", "groupe", "grupo", "gruppo", "группа", "группу", "grup", "grupa", "groep", "kategorie", "category", "catégorie", "categoría", "categoria", "категория", "kategori", "kategoria", "categorie"}))
            ),
            new IntentRule(
                1,
                new java.util.LinkedHashSet<>(java.util.Arrays.asList(new String[]{"schalte", "umschalten", "schalten", "wechsel kanal", "tune", "switch to channel", "change channel", "put on", "mets", "passe à", "chaîne", "pon", "poner", "cambia a", "sintoniza", "metti", "sintonizza", "cambia canale", "mude para", "sintonize", "colocar", "переключи", "включи канал", "поставь", "kanala geç", "kanalı aç", "przełącz na", "włącz kanał", "zet op", "schakel naar"})),
                ListUtils.asList(new String[]{"schalte um auf", "schalte auf", "schalte ein", "schalte", "umschalten auf", "wechsel auf", "wechsel zu", "wechsle auf", "wechsle zu", "kanal", "zeig mir", "gib mir", "tune to", "switch to channel", "switch to", "change channel to", "change to", "put on", "turn on", "go to channel", "channel", "mets la", "mets", "passe à la", "passe à", "va sur", "chaîne", "pon el", "pon", "cambia a", "sintoniza el", "sintoniza", "canal", "metti il", "metti", "sintonizza", "cambia canale a", "vai su", "mude para o", "mude para", "sintonize", "coloque", "переключи на", "включи канал", "включи", "поставь", "kanala geç", "kanalına geç", "kanalı aç", "przełącz na", "włącz kanał", "włącz", "zet op", "schakel naar", "ga naar"}),
                true,
                null,
                16
            ),
            new IntentRule(
                3,
                new java.util.LinkedHashSet<>(java.util.Arrays.asList(new String[]{"suche", "such", "finde", "search", "find", "look for", "busca", "buscar", "cherche", "chercher", "cerca", "cercare", "procura", "procurar", "искать", "найди", "поиск", "ara", "bul", "szukaj", "zoek"})),
                ListUtils.asList(new String[]{"suche nach", "such nach", "suche", "such", "finde", "search for", "search", "find", "look for", "look up", "busca", "buscar", "cherche", "chercher", "cerca", "cercare", "procura", "procurar", "найди", "поиск", "искать", "ara", "bul", "szukaj", "zoek naar", "zoek"}),
                false,
                null,
                24
            ),
            new IntentRule(
                18,
                new java.util.LinkedHashSet<>(java.util.Arrays.asList(new String[]{"sleep", "sleeptimer", "sleep timer", "schlaftimer", "schlaf timer", "einschlaf", "einschlaftimer", "abschalten in", "auto off", "auto aus", "ausschalten in", "timer", "abschalttimer", "temporizador de sueño", "temporizador", "minuterie sommeil", "timer spegnimento", "таймер сна", "таймер", "uyku zamanlayıcı", "uyku zamanlayıcısı", "slaaptimer", "minutnik"})),
                ListUtils.asList(new String[]{"setze sleeptimer auf", "setze sleep timer auf", "setze schlaftimer auf", "stelle sleeptimer auf", "stelle sleep timer auf", "stelle schlaftimer auf", "sleeptimer auf", "sleep timer auf", "schlaftimer auf", "setze timer auf", "stelle timer auf", "timer auf", "abschalten in", "ausschalten in", "aus in", "set sleep timer to", "set timer to", "sleep timer", "set sleep timer", "sleep in", "turn off in", "off in"}),
                false,
                new java.util.LinkedHashSet<>(java.util.Arrays.asList(new String[]{"sleep", "schlaf", "einschlaf", "timer", "sleeptimer", "schlaftimer", "slaaptimer", "minutnik", "temporizador", "minuterie", "minuten", "minutes", "min"})),
                8
            ),
            new IntentRule(
                16,
                new java.util.LinkedHashSet<>(java.util.Arrays.asList(new String[]{"aufnahme", "aufnehmen", "record", "recording", "rec", "grabar", "grabación", "enregistrer", "enregistrement", "registra", "registrare", "gravar", "gravação", "запись", "записать", "kayıt", "kaydet", "nagrywaj", "nagranie", "opnemen", "opname"})),
                null,
                false,
                new java.util.LinkedHashSet<>(java.util.Arrays.asList(new String[]{"aufnahme", "aufnehmen", "record", "recording", "rec", "запись", "записать", "grabar", "enregistrer", "registra"})),
                12
            ),
            new IntentRule(
                4,
                new java.util.LinkedHashSet<>(java.util.Arrays.asList(new String[]{"epg", "programmführer", "programmübersicht", "tv guide", "program guide", "was läuft", "programm", "fernsehprogramm", "what's on", "whats on", "tv listings", "listings", "guide", "guía", "guía de programación", "guía tv", "programme tv", "guide des programmes", "guida tv", "guida programmi", "guia tv", "guia de programação", "программа", "телепрограмма", "программа передач", "tv rehberi", "program rehberi", "program tv", "gids", "tv gids"})),
                null,
                false,
                new java.util.LinkedHashSet<>(java.util.Arrays.asList(new String[]{"epg", "programmführer", "tv guide", "guide", "программа", "programm", "fernsehprogramm", "was läuft"})),
                12
            ),
            new IntentRule(
                5,
                new java.util.LinkedHashSet<>(java.util.Arrays.asList(new String[]{"einstellungen", "settings", "optionen", "options", "konfiguration", "configuración", "ajustes", "paramètres", "réglages", "impostazioni", "configuração", "definições", "настройки", "ayarlar", "ustawienia", "instellingen"})),
                null,
                false,
                null,
                28
            ),
            new IntentRule(
                6,
                new java.util.LinkedHashSet<>(java.util.Arrays.asList(new String[]{"menü", "menu", "kanalliste", "senderliste", "channel list", "channel menu", "lista canali", "liste des chaînes", "lista de canales", "lista de canais", "список каналов", "kanal listesi", "lista kanałów", "zenderlijst", "kanalenlijst"})),
                null,
                false,
                null,
                28
            ),
            new IntentRule(
                7,
                new java.util.LinkedHashSet<>(java.util.Arrays.asList(new String[]{"info", "information", "details", "was läuft gerade", "what's playing", "whats playing", "current program", "información", "informations", "informazioni", "informação", "информация", "что идёт", "bilgi", "informatie"})),
                null,
                false,
                null,
                28
            ),
            new IntentRule(
                20,
                new java.util.LinkedHashSet<>(java.util.Arrays.asList(new String[]{"untertitel", "subtitle", "subtitles", "caption", "captions", "subtítulo", "subtítulos", "sous-titre", "sous-titres", "sottotitoli", "legenda", "legendas", "субтитры", "altyazı", "napisy", "ondertiteling", "ondertitels"})),
                null,
                false,
                null,
                28
            ),
            new IntentRule(
                19,
                new java.util.LinkedHashSet<>(java.util.Arrays.asList(new String[]{"audiospur", "tonspur", "audio track", "audio", "sprache ändern", "tonsprache", "pista de audio", "piste audio", "traccia audio", "faixa de áudio", "аудио дорожка", "аудио", "geluidsspoor"})),
                null,
                false,
                new java.util.LinkedHashSet<>(java.util.Arrays.asList(new String[]{"audiospur", "tonspur", "audio track", "audio", "sprache", "tonsprache", "language", "аудио"})),
                12
            ),
            new IntentRule(
                17,
                new java.util.LinkedHashSet<>(java.util.Arrays.asList(new String[]{"live", "direkt", "echtzeit", "zurück zu live", "go live", "return to live", "back to live", "en vivo", "en direct", "dal vivo", "ao vivo", "прямой эфир", "canlı", "na żywo"})),
                null,
                false,
                new java.util.LinkedHashSet<>(java.util.Arrays.asList(new String[]{"live", "direkt", "echtzeit", "прямой эфир", "canlı"})),
                12
            ),
            new IntentRule(
                21,
                new java.util.LinkedHashSet<>(java.util.Arrays.asList(new String[]{"beenden", "schließen", "app schließen", "app beenden", "ausschalten", "exit", "quit", "close", "close app", "salir", "cerrar", "quitter", "fermer", "esci", "chiudi", "sair", "fechar", "выход", "закрыть", "выйти", "çıkış", "kapat", "zamknij", "wyjdź", "afsluiten", "sluiten"})),
                null,
                false,
                null,
                28
            ),
            new IntentRule(
                12,
                new java.util.LinkedHashSet<>(java.util.Arrays.asList(new String[]{"nächster sender", "nächster kanal", "nächster", "sender hoch", "kanal hoch", "next channel", "next", "channel up", "siguiente canal", "siguiente", "chaîne suivante", "suivante", "canale successivo", "prossimo canale", "prossimo", "próximo canal", "próximo", "следующий канал", "следующий", "sonraki kanal", "sonraki", "następny kanał", "następny", "volgend kanaal", "volgende"})),
                null,
                false,
                null,
                28
            ),
            new IntentRule(
                13,
                new java.util.LinkedHashSet<>(java.util.Arrays.asList(new String[]{"vorheriger sender", "vorheriger kanal", "vorheriger", "sender runter", "kanal runter", "previous channel", "previous", "channel down", "canal anterior", "anterior", "chaîne précédente", "précédente", "canale precedente", "precedente", "предыдущий канал", "предыдущий", "önceki kanal", "önceki", "poprzedni kanał", "poprzedni", "vorig kanaal", "vorige"})),
                null,
                false,
                null,
                28
            ),
            new IntentRule(
                14,
                new java.util.LinkedHashSet<>(java.util.Arrays.asList(new String[]{"letzter sender", "letzter kanal", "letzter", "zurück zum sender", "last channel", "último canal", "último", "dernière chaîne", "dernière", "ultimo canale", "последний канал", "son kanal", "son izlenen", "ostatni kanał", "laatste kanaal", "laatste"})),
                null,
                false,
                null,
                28
            ),
            new IntentRule(
                15,
                new java.util.LinkedHashSet<>(java.util.Arrays.asList(new String[]{"favorit", "favoriten", "merken", "lesezeichen", "favorite", "favourite", "bookmark", "favorito", "favoritos", "favori", "favoris", "preferito", "preferiti", "избранное", "избранный", "ulubione", "favoriet"})),
                null,
                false,
                null,
                28
            ),
            new IntentRule(
                8,
                new java.util.LinkedHashSet<>(java.util.Arrays.asList(new String[]{"pause", "abspielen", "anhalten", "weiter", "fortsetzen", "stopp", "stop", "play", "resume", "continue", "pausa", "reproducir", "continuar", "lecture", "reprendre", "riproduci", "riproduzione", "reproduzir", "пауза", "воспроизведение", "продолжить", "oynat", "duraklat", "devam", "odtwórz", "wstrzymaj", "afspelen"})),
                null,
                false,
                null,
                28
            ),
            new IntentRule(
                9,
                new java.util.LinkedHashSet<>(java.util.Arrays.asList(new String[]{"stumm", "stummschalten", "ton aus", "ton an", "mute", "unmute", "sound off", "sound on", "silencio", "silenciar", "muet", "sourdine", "muto", "silenzia", "sem som", "тихо", "без звука", "sessiz", "sessize al", "sesi kapat", "wycisz", "dempen"})),
                null,
                false,
                null,
                28
            ),
            new IntentRule(
                10,
                new java.util.LinkedHashSet<>(java.util.Arrays.asList(new String[]{"lauter", "lautstärke hoch", "lautstärke rauf", "volume up", "louder", "más volumen", "sube el volumen", "plus fort", "monter le volume", "più volume", "alza il volume", "mais volume", "aumentar volume", "громче", "sesi aç", "sesi artır", "głośniej", "harder"})),
                null,
                false,
                null,
                28
            ),
            new IntentRule(
                11,
                new java.util.LinkedHashSet<>(java.util.Arrays.asList(new String[]{"leiser", "lautstärke runter", "lautstärke leiser", "volume down", "quieter", "softer", "menos volumen", "baja el volumen", "moins fort", "baisser le volume", "meno volume", "abbassa il volume", "menos volume", "diminuir volume", "тише", "sesi kıs", "sesi azalt", "ciszej", "zachter", "stiller"})),
                null,
                false,
                null,
                28
            )
        });
    }

    /**
     * Each call flips between stopping a running session and starting a new one, so the same UI
     * control can drive both.
     */
    public final void toggleListening() {
        if (this.listening) {
            SpeechRecognizer speechRecognizer = this.speechRecognizer;
            if (speechRecognizer != null) {
                // stopListening asks the recognizer to finish the current utterance; the instance
                // itself is kept until the next start destroys it.
                speechRecognizer.stopListening();
            }
            this.listening = false;
            // UI updates are posted through runOnUiThread because recognizer callbacks and
            // coroutines may call in from other threads.
            this.uiActivity.runOnUiThread(new MainActivityAction2(1, this.uiActivity));
            return;
        }
        // If the device has no recognition service, a message built from
        // R.string.voice_not_available is posted to the UI and nothing is started.
        if (!SpeechRecognizer.isRecognitionAvailable(this.activity)) {
            String message = this.activity.getString(R.string.voice_not_available);
            this.uiActivity.runOnUiThread(new OpenSearchTask(this.uiActivity, message, 1));
            return;
        }
        if (DialogUtils.checkPermission(this.activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // The request uses code 12346 and then returns without starting; listening begins only
            // on a later call to this method once RECORD_AUDIO has been granted.
            DialogUtils.requestPermission(this.activity, new String[]{Manifest.permission.RECORD_AUDIO}, 12346);
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_VOICE", "Voice: RECORD_AUDIO Berechtigung wird angefragt...");
                return;
            }
            return;
        }
        SpeechRecognizer previousRecognizer = this.speechRecognizer;
        if (previousRecognizer != null) {
            // Destroying the old recognizer before creating a new one releases its connection to
            // the recognition service; otherwise each toggle would leave a bound instance behind.
            previousRecognizer.destroy();
        }
        this.speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this.activity);
        SpeechRecognizer newRecognizer = this.speechRecognizer;
        // createSpeechRecognizer is treated as possibly null here, so the listener and the start
        // call are both guarded.
        if (newRecognizer != null) {
            newRecognizer.setRecognitionListener(new VoiceRecognitionListener(this));
        }
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // Free-form mode suits arbitrary channel names and sentences rather than short web-search
        // queries.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // The language tag of the default locale, for example "de-DE", selects the recognition
        // language, so commands are heard in the device language even though commandGroups covers
        // several languages.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
        // Partial results let the listener see text while the user is still speaking; up to 5
        // alternatives are requested so buildCandidates has several spellings to try.
        intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 5);
        // 1500 ms of silence is treated as the end of the utterance, which allows short pauses
        // inside a channel name.
        intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS, 1500L);
        
        SpeechRecognizer recognizer = this.speechRecognizer;
        if (recognizer != null) {
            recognizer.startListening(intent);
        }
        if (SupportLogger.isActive()) {
            UiUtils.concatAndLog("Voice: Started listening (locale: ", Locale.getDefault().toLanguageTag(), ")", 'D', "DASH_VOICE");
        }
    }

    /**
     * Returns at once; the search runs in VoiceChannelSearchCoroutine on the IO dispatcher with
     * the best result and all alternatives, and any exception it throws goes to the scope's
     * logging handler.
     */
    public final void dispatchMatch(String result, List allCandidates) {
        kotlinx.coroutines.BuildersKt.launch(this.scope, kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT,
                (scope, cont) -> new VoiceChannelSearchCoroutine(this, result, allCandidates).run(cont));
    }

    /**
     * Builds an ordered, duplicate-free list of strings to search for from the top result and the
     * recognizer's alternatives.
     */
    public static final ArrayList<String> buildCandidates(VoiceSearchController controller, String result, List matches) {
        // The raw result is always the first entry and is not lowercased; wrapping Arrays.asList
        // in an ArrayList makes the list growable.
        ArrayList candidates = new ArrayList(java.util.Arrays.asList(result));
        ArrayList prefixes = new ArrayList();
        Iterator ruleIterator = controller.commandGroups.iterator();
        while (ruleIterator.hasNext()) {
            // Prefixes from all intent groups are pooled, so a German, English or Russian command
            // word is stripped regardless of which intent it belongs to.
            prefixes.addAll(((IntentRule) ruleIterator.next()).prefixes);
        }
        List sortedPrefixes = new ArrayList(prefixes);
        // The comparator fixes which prefix is tried first; because the loop stops at the first
        // prefix that leaves text, changing this order changes which words get stripped.
        sortedPrefixes.sort(new EpisodeComparator(5));
        Iterator matchIterator = matches.iterator();
        while (matchIterator.hasNext()) {
            // Each alternative is lowercased and trimmed with Locale.ROOT, so matching is
            // independent of the device locale, and the prefixes are lowercased the same way
            // before comparison.
            String nextPhrase = TextAndLayoutHelper.toLowerTrimmed((String) matchIterator.next(), Locale.ROOT);
            String strippedWithoutPrefix = null;
            
            // Strip the first command prefix that leaves a non-blank remainder
            Iterator prefixIt = sortedPrefixes.iterator();
            while (prefixIt.hasNext()) {
                String prefix = (String) prefixIt.next();
                if (StringMatcher.regionMatches(false, nextPhrase, prefix.toLowerCase(Locale.ROOT))) {
                    CharSequence subseq = StringUtils2.findRangeOf(nextPhrase, prefix.toLowerCase(Locale.ROOT));
                    // The remainder is trimmed and kept only when non-blank, so a phrase
                    // consisting solely of a command word such as "search" falls through to the
                    // next prefix.
                    String stripped = StringUtils2.trimRange(subseq).toString();
                    if (!StringUtils2.isBlank(stripped)) {
                        strippedWithoutPrefix = stripped;
                        break;
                    }
                }
            }

            // The comparison with result is case-sensitive, so a stripped string that differs from
            // the raw result only in letter case is still added. For instance, if "switch to" is
            // the prefix matched in "switch to news", the list gains "news" and then "switch to
            // news".
            if (strippedWithoutPrefix != null && !strippedWithoutPrefix.equals(result) && !candidates.contains(strippedWithoutPrefix)) {
                candidates.add(strippedWithoutPrefix);
            }
            // The full lowercased phrase is added as well, after its stripped form, so a name that
            // happens to start with a command word can still be found.
            if (!candidates.contains(nextPhrase)) {
                candidates.add(nextPhrase);
            }
        }
        // The order is result first, then for each alternative its stripped form before its full
        // form, and no string appears twice.
        return candidates;
    }

    /**
     * Classic dynamic-programming edit distance counting single-character inserts, deletes and
     * substitutions; it uses an (n+1) by (m+1) table, so time and memory grow with the product of
     * the lengths.
     */
    public static int levenshteinDistance(String s1, String s2) {
        int n = s1.length();
        int m = s2.length();
        int[][] dp = new int[n + 1][m + 1];
        // The first column and row hold the cost of building a prefix from the empty string, so if
        // either input is empty the result is the other's length.
        for (int i = 0; i <= n; i++) dp[i][0] = i;
        for (int j = 0; j <= m; j++) dp[0][j] = j;
        for (int i = 1; i <= n; i++) {
            for (int j = 1; j <= m; j++) {
                int cost = (s1.charAt(i - 1) == s2.charAt(j - 1)) ? 0 : 1;
                // Takes the cheapest of deleting from s1, inserting into s1, or matching or
                // substituting the current characters. For "kitten" and "sitting" this gives 3:
                // two substitutions and one insertion.
                dp[i][j] = Math.min(dp[i - 1][j] + 1, Math.min(dp[i][j - 1] + 1, dp[i - 1][j - 1] + cost));
            }
        }
        return dp[n][m];
    }

    /**
     * Returns an element of commandList in its original case, or null if the input is blank or no
     * stage finds a candidate; at every stage the first qualifying element in list order wins.
     */
    public static String findBestMatch(String result, List commandList) {
        // Both sides are compared lowercased with Locale.ROOT, so "NEWS" and "news" are equal at
        // every stage.
        String lowerTrimmed = TextAndLayoutHelper.toLowerTrimmed(result, Locale.ROOT);
        if (StringUtils2.isBlank(lowerTrimmed)) {
            return null;
        }
        Iterator iterator = commandList.iterator();
        while (iterator.hasNext()) {
            String item = (String) iterator.next();
            if (item.toLowerCase(Locale.ROOT).equals(lowerTrimmed)) {
                return item;
            }
        }
        // Second stage, an entry containing the whole query, so "sport" finds "Sport HD".
        for (Object item : commandList) {
            if (StringUtils2.contains(((String) item).toLowerCase(Locale.ROOT), lowerTrimmed, false)) {
                return (String) item;
            }
        }
        // Third stage, the reverse direction, an entry contained in the query, so "switch to sport
        // please" finds "Sport".
        for (Object item : commandList) {
            if (StringUtils2.contains(lowerTrimmed, ((String) item).toLowerCase(Locale.ROOT), false)) {
                return (String) item;
            }
        }
        
        // Fourth stage splits the query on spaces and drops one-letter words, then accepts the
        // first entry that contains every remaining word in any order, so "24 news" finds "News
        // 24".
        Iterable words = StringUtils2.split(lowerTrimmed, new String[]{" "}, 0, 6);
        ArrayList filteredWords = new ArrayList();
        for (Object w : words) {
            if (((String) w).length() >= 2) filteredWords.add(w);
        }
        
        // If every word was shorter than two characters, this stage is skipped instead of
        // accepting the first entry vacuously.
        if (!filteredWords.isEmpty()) {
            Iterator matchIterator = commandList.iterator();
            while (matchIterator.hasNext()) {
                String cmd = (String) matchIterator.next();
                String cmdLower = cmd.toLowerCase(Locale.ROOT);
                boolean allContained = true;
                Iterator wordIterator = filteredWords.iterator();
                while (wordIterator.hasNext()) {
                    String word = (String) wordIterator.next();
                    if (!StringUtils2.contains(cmdLower, word, false)) {
                        allContained = false;
                        break;
                    }
                }
                if (allContained) {
                    return cmd;
                }
            }
        }
        
        int lowerLen = lowerTrimmed.length();
        // The distance limit is 30 percent of the query length, truncated toward zero and raised
        // to at least 1. A 6-character query such as "sportt" allows 1 (1.8 truncated) and so
        // matches "Sport", while "sprot" allows 1 (1.5) but is 2 edits from "sport", so it finds
        // nothing here.
        int maxDist = (int) ((lowerLen * 0.3f));
        if (maxDist < 1) maxDist = 1;
        
        String bestMatch = null;
        int bestDist = Integer.MAX_VALUE;
        iterator = commandList.iterator();
        while (iterator.hasNext()) {
            String cmd = (String) iterator.next();
            int dist = levenshteinDistance(lowerTrimmed, cmd.toLowerCase(Locale.ROOT));
            // The strict comparison keeps the earliest entry when two entries tie on distance.
            if (dist < bestDist && dist <= maxDist) {
                bestDist = dist;
                bestMatch = cmd;
            }
        }
        // Null here means no stage matched within the distance limit.
        return bestMatch;
    }
}
