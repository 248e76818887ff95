/*
 * Rewrites a DASH manifest string by probing its audio tracks. probeAudioTracks first checks that
 * the manifest qualifies: it must not match the static-MPD pattern and must hold at least two
 * AdaptationSet blocks. When the URL has no auth query, those blocks must also advertise both an
 * mp4a codec and a Dolby codec (ac-3, ec-3 or ac-4 prefix). For a qualifying manifest it pairs
 * each audio set with its resolved initialization URL and hands the pairs to probeTracks on the IO
 * dispatcher, waiting until that finishes. The text left in the shared holder is returned; a
 * manifest that does not qualify comes back unchanged.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AudioTrackProber {
    public static final LazyValue TRACK_REGEX = new LazyValue(new ObjectProvider(1));
    public static final ConcurrentHashMap probeCache = new ConcurrentHashMap<>();

    /**
     * Blocks the calling thread while probing, because runBlockingEventLoop waits for probeTracks.
     * timeoutMs, userAgent and cookieHeader are only passed through to it.
     */
    public static final String probeAudioTracks(String manifest, String url, long timeoutMs, String userAgent, String cookieHeader) {
        if (SupportLogger.isActive()) {
            LogUtils.logWithValue("AudioTrackProber: \ud83c\udfa7 Starte asynchrone Probe f\u00fcr URL: ", url, 'D', "DASH_DEBUG_DRM");
        }
        // Falling out of this labelled block or breaking from it leads to the skip log and returns
        // the manifest unchanged; the only other exits are the two returns inside it.
        skip:
        {
            RegexPattern staticPattern = MediaUrlUtil.STATIC_MPD_PATTERN;
            if (!staticPattern.containsMatchIn(manifest)) {
                List matches = RegexPattern.findAll(MediaUrlUtil.ADAPTATION_SET_PATTERN, manifest);
                if (matches.size() >= 2) {
                    // The codec check runs only for URLs without an auth query; a URL that has one
                    // goes to probing whatever its codecs are.
                    if (!MediaUrlUtil.hasAuthQuery(url)) {
                        ArrayList codecs = new ArrayList<>();
                        Iterator it = matches.iterator();
                        while (it.hasNext()) {
                            String block = ((RegexMatch) it.next()).matcher.group();
                            RegexMatch codecMatch = MediaUrlUtil.CODECS_PATTERN.find(block, 0);
                            String codecValue;
                            String codec;
                            // Group 1 is lower-cased with Locale.ROOT, so the prefix and equality
                            // tests below do not depend on case or on the device locale; a block
                            // without a codecs match adds nothing.
                            if (codecMatch != null && (codecValue = ((MatchGroups) codecMatch.getGroups()).get(1)) != null) {
                                codec = codecValue.toLowerCase(Locale.ROOT);
                            } else {
                                codec = null;
                            }
                            if (codec != null) {
                                codecs.add(codec);
                            }
                        }
                        // Duplicates collapse in the set. For example, codecs "mp4a.40.2",
                        // "mp4a.40.2" and "ec-3" give {mp4a.40.2, ec-3}, which sets both flags
                        // below, so probing goes ahead.
                        Set codecSet = CollectionUtils3.toSet(codecs);
                        boolean hasMp4a = false;
                        for (String codec : (Set<String>) codecSet) {
                            if (kotlin.text.StringsKt.startsWith(codec, "mp4a", false)) {
                                hasMp4a = true;
                                break;
                            }
                        }
                        boolean hasDolby = false;
                        for (String codec : (Set<String>) codecSet) {
                            if (StringUtils.areEqual(codec, "ac-3") || StringUtils.areEqual(codec, "ec-3") || kotlin.text.StringsKt.startsWith(codec, "ac-4", false)) {
                                hasDolby = true;
                                break;
                            }
                        }
                        // A manifest with only mp4a tracks or only Dolby tracks is skipped.
                        if (!hasMp4a || !hasDolby) {
                            break skip;
                        }
                    }
                    // The lazy pattern with (?s) takes each AdaptationSet element whole, across
                    // line breaks, up to its own closing tag.
                    List adaptationMatches = RegexPattern.findAll(new RegexPattern("(?s)<AdaptationSet[\\s\\S]*?</AdaptationSet>"), manifest);
                    // Each match is taken by its matched text.
                    ArrayList adaptationSets = new ArrayList<>();
                    for (Object adaptationMatch : adaptationMatches) {
                        adaptationSets.add(((RegexMatch) adaptationMatch).matcher.group());
                    }
                    ArrayList audioTracks = new ArrayList<>();
                    for (String adaptationSet : (Iterable<String>) adaptationSets) {
                        // A block counts as audio when it contains contentType="audio" or
                        // mimeType="audio", compared ignoring case.
                        if (!StringUtils2.contains(adaptationSet, "contentType=\"audio\"", true) && !StringUtils2.contains(adaptationSet, "mimeType=\"audio\"", true)) {
                            continue;
                        }
                        RegexMatch initMatch = new RegexPattern("initialization=\"([^\"]+)\"").find(adaptationSet, 0);
                        RegexMatch idMatch = new RegexPattern("<Representation[^>]*id=\"([^\"]+)\"").find(adaptationSet, 0);
                        // Only the first initialization, Representation id and bandwidth in the
                        // block are used; a block missing either of the first two is dropped
                        // without a log.
                        if (initMatch != null && idMatch != null) {
                            String initTemplate = ((MatchGroups) initMatch.getGroups()).get(1);
                            String representationId = ((MatchGroups) idMatch.getGroups()).get(1);
                            RegexMatch bandwidthMatch = new RegexPattern("bandwidth=\"([^\"]+)\"").find(adaptationSet, 0);
                            String bandwidth;
                            // A missing bandwidth becomes an empty string, so $Bandwidth$ is
                            // removed from the template.
                            if (bandwidthMatch == null || (bandwidth = ((MatchGroups) bandwidthMatch.getGroups()).get(1)) == null) {
                                bandwidth = "";
                            }
                            // Placeholders are replaced ignoring case. For example,
                            // "a$RepresentationID$/init-$Bandwidth$.mp4" with id "1" and bandwidth
                            // "128000" gives "a1/init-128000.mp4".
                            String initUrl = kotlin.text.StringsKt.replace(kotlin.text.StringsKt.replace(initTemplate, "$RepresentationID$", representationId, true), "$Bandwidth$", bandwidth, true);
                            if (!kotlin.text.StringsKt.startsWith(initUrl, "http", true)) {
                                // Relative results are resolved against the URL: for
                                // "dir/live.mpd" everything up to the last "/" is kept, giving
                                // "dir/a1/init.mp4"; a URL without ".mpd" is resolved the same
                                // way against its last "/".
                                initUrl = LogFormatter.concat(StringUtils2.contains(url, ".mpd", true) ? StringUtils2.substringBeforeLast(url, "/").concat("/") : StringUtils2.substringBeforeLast(url, "/").concat("/"), initUrl);
                            }
                            audioTracks.add(new kotlin.Pair(adaptationSet, initUrl));
                        }
                    }
                    // With no usable audio set there is nothing to probe; this return bypasses the
                    // skip log.
                    if (audioTracks.isEmpty()) {
                        return manifest;
                    }
                    // The holder starts out holding the original manifest, so if probeTracks never
                    // replaces element, the input is returned unchanged.
                    Holder holder = new Holder(0);
                    holder.element = manifest;
                    CommonUtils.runBlockingEventLoop(IoDispatcher.INSTANCE, (scope, c) -> TrackProbeContinuationKt.probeTracks(audioTracks, userAgent, timeoutMs, cookieHeader, holder, c));
                    return (String) holder.element;
                }
            }
        }
        if (SupportLogger.isActive()) {
            SupportLogger.log('D', "DASH_DEBUG_DRM", "AudioTrackProber: \u23ed\ufe0f \u00dcberspringe (kein signierter Stream / zu wenig Audio-Tracks)");
        }
        return manifest;
    }
}
