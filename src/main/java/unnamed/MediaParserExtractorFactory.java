/*
 * An HlsExtractorFactory that builds every chunk extractor through
 * MediaParserHlsMediaChunkExtractor. createExtractor passes the URI, format, list, timestamp
 * adjuster, map, extractor input and player id unchanged to that class's static factory and
 * returns its result, letting any IOException propagate. The factory holds no fields of its own.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.common.Format;
import androidx.media3.common.util.TimestampAdjuster;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.hls.HlsExtractorFactory;
import androidx.media3.exoplayer.hls.HlsMediaChunkExtractor;
import androidx.media3.exoplayer.hls.MediaParserHlsMediaChunkExtractor;
import androidx.media3.extractor.ExtractorInput;

import java.io.IOException;
import java.util.List;

public final class MediaParserExtractorFactory implements HlsExtractorFactory {
    @Override
    public final HlsMediaChunkExtractor createExtractor(Uri uri, Format format, List list, TimestampAdjuster timestampAdjuster, java.util.Map map, ExtractorInput extractorInput, PlayerId playerId) throws IOException {
        return MediaParserHlsMediaChunkExtractor.a0(uri, format, list, timestampAdjuster, map, extractorInput, playerId);
    }
}
