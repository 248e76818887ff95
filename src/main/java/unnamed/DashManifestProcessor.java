/*
 * A single function type whose caseId picks one of four behaviours over DASH manifest text, all
 * sharing one MutableInt counter with the caller. Cases 0 and 2 look for ad-insertion markers in a
 * RegexMatch, count each hit and return text for that match. Case 1 counts every match and returns
 * an empty string for it. Any other caseId takes a ProgressUpdate, only logs its size next to the
 * counter, and returns UnitValue.INSTANCE.
 */
package unnamed;

import java.util.Locale;

public final class DashManifestProcessor implements ValueFunction {

    public final int caseId;
    public final MutableInt counter;

    public DashManifestProcessor(final MutableInt counter, final int caseId) {
        this.caseId = caseId;
        this.counter = counter;
    }

    @Override
    public final Object invoke(Object it) {
        String res = "";
        final MutableInt counter = this.counter;
        switch (caseId) {
            case 0: {
                RegexMatch regexMatch = (RegexMatch) it;
                // Lowercasing with Locale.ROOT keeps the marker checks independent of the device
                // locale. When a match is kept, its original text is returned with case unchanged,
                // and a counted match yields the empty string.
                String content = regexMatch.matcher.group().toLowerCase(Locale.ROOT);
                if (StringUtils2.contains(content, "scte35", false) ||
                        StringUtils2.contains(content, "yospace", false) ||
                        StringUtils2.contains(content, "dai.google", false)) {
                    counter.element++;
                } else {
                    res = regexMatch.matcher.group();
                }
                return res;
            }
            case 1: {
                RegexMatch regexMatch = (RegexMatch) it;
                counter.element++;
                return "";
            }
            case 2: {
                RegexMatch regexMatch = (RegexMatch) it;
                String attributes = (String) regexMatch.getGroups().get(1);
                // Group 1 holds the attributes, which are used for the id check and for start and
                // duration. Groups 1 and 2 joined form the text searched for marker words.
                String tagContent = LogFormatter.concat(attributes, (String) regexMatch.getGroups().get(2));
                Locale locale = Locale.ROOT;
                String fullTag = tagContent.toLowerCase(locale);
                if (StringUtils2.contains(fullTag, "yospace", false) ||
                        StringUtils2.contains(fullTag, "adserver", false) ||
                        StringUtils2.contains(fullTag, "dai.google.com", false) ||
                        new RegexPattern("\\bid=\"_?ad[0-9]*\"").containsMatchIn(attributes.toLowerCase(locale))) {
                    // The counter is raised before the id is built, so each rewritten period takes
                    // the next number. Example: with counter 2 and attributes holding
                    // start="PT10S" but no duration, the result is <Period id="rewritten_3"
                    // start="PT10S" duration="PT0S"></Period>.
                    counter.element++;
                    RegexMatch adStart = new RegexPattern("(?i)start=\"([^\"]+)\"").find(attributes, 0);
                    RegexMatch adDuration = new RegexPattern("(?i)duration=\"([^\"]+)\"").find(attributes, 0);
                    // group() returns the whole attribute text, including the name and quotes, not
                    // just the captured value. A missing start is left out, and a missing duration
                    // becomes PT0S.
                    String start = adStart != null ? adStart.matcher.group() : "";
                    String duration = adDuration != null ? adDuration.matcher.group() : "duration=\"PT0S\"";
                    SupportLogger supportLogger = SupportLogger.INSTANCE;
                    if (SupportLogger.isActive()) {
                        SupportLogger.log('D', "DASH_DEBUG_DRM", "ExperimentalManifestRewriter: 🧪 Period umgeschrieben (Timeline erhalten).");
                    }
                    return Strings.appendTwo(TextAndLayoutHelper.buildIntString(counter.element, "<Period id=\"rewritten_", "\" ", start, " "), duration, "></Period>");
                }
                return regexMatch.matcher.group();
            }
            default: {
                ProgressUpdate segment = (ProgressUpdate) it;
                SupportLogger supportLogger = SupportLogger.INSTANCE;
                if (SupportLogger.isActive()) {
                    SupportLogger.log('D', "DASH_DEBUG_PVR_FFMPEG", "[FFmpeg-STATS] Seg=" + counter.element + " sz=" + segment.size);
                }
                // The second line is written only for a non-empty segment, and this case never
                // changes the counter.
                if (segment.size > 0L && SupportLogger.isActive()) {
                    SupportLogger.log('D', "DASH_DEBUG_PVR", Strings.appendLongAndString(TextAndLayoutHelper.buildStringWithInt("[Manager] 🟢 Segment ", counter.element, ": "), segment.size, " Bytes"));
                }
                return UnitValue.INSTANCE;
            }
        }
    }
}
