/*
 * Media3 ExtractorsFactory that builds the extractor array for one container format chosen by an
 * int, passing its subtitle parser factory to the chosen extractor's static helper.
 */
package unnamed;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.mkv.MatroskaExtractor;
import androidx.media3.extractor.mp4.FragmentedMp4Extractor;
import androidx.media3.extractor.mp4.Mp4Extractor;
import androidx.media3.extractor.text.SubtitleParser;
import androidx.media3.extractor.ts.TsExtractor;

public final class ContainerExtractorsFactory implements ExtractorsFactory {
    /**
     * Stored once and passed unchanged on every createExtractors call.
     */
    public final SubtitleParser.Factory subtitleParserFactory;
    public final int containerExtractorsFactoryType;

    @Override
    public final Extractor[] createExtractors() {
        // 0 gives fragmented MP4, 1 Matroska and 2 MP4; any other value, negative ones included,
        // falls through to MPEG-TS.
        switch (this.containerExtractorsFactoryType) {
            case 0:
                return FragmentedMp4Extractor.a0(this.subtitleParserFactory);
            case 1:
                return MatroskaExtractor.a0(this.subtitleParserFactory);
            case 2:
                return Mp4Extractor.ao(this.subtitleParserFactory);
            default:
                return TsExtractor.aO(this.subtitleParserFactory);
        }
    }

    public ContainerExtractorsFactory(SubtitleParser.Factory subtitleParserFactory, int type) {
        this.containerExtractorsFactoryType = type;
        this.subtitleParserFactory = subtitleParserFactory;
    }
}
