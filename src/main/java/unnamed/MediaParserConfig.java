/*
 * Static shortcuts over android.media.MediaParser, each passing one named parameter to
 * setParameter, mostly turning a feature on with Boolean.TRUE. The rest forward a caller's value,
 * read an input's length or advance parsing. Keys are passed exactly as spelled, so the
 * mediaParser and mediaparser spellings must stay as written.
 */
package unnamed;

import android.media.MediaParser;

import java.io.IOException;
import java.util.ArrayList;

public abstract class MediaParserConfig {

	/**
	 * Both caption-format setters use the same key and differ only in the list type they accept.
	 */
	public static void setCaptionFormatsList(MediaParser parser, ArrayList captionFormats) {
		parser.setParameter("android.media.mediaParser.exposeCaptionFormats", captionFormats);
	}

	public static void setIgnoreAvcStream(MediaParser parser) {
		parser.setParameter("android.media.mediaparser.ts.ignoreAvcStream", Boolean.TRUE);
	}

	public static void setIncludeSupplementalData(MediaParser parser) {
		parser.setParameter("android.media.mediaparser.includeSupplementalData", Boolean.TRUE);
	}

	public static void setOverrideInBandCaptions(MediaParser parser) {
		parser.setParameter("android.media.mediaParser.overrideInBandCaptionDeclarations", Boolean.TRUE);
	}

	/**
	 * MediaParser's InputReader reports -1 when the length is unknown.
	 */
	public static long getInputLength(MediaParser.InputReader inputReader) {
		return inputReader.getLength();
	}

	public static void setExposeChunkIndex(MediaParser parser) {
		parser.setParameter("android.media.mediaParser.exposeChunkIndexAsMediaFormat", Boolean.TRUE);
	}

	public static void setParameter(MediaParser parser, String parameterName, Object parameterValue) {
		parser.setParameter(parameterName, parameterValue);
	}

	/**
	 * Reads from the input on each call and may throw IOException.
	 */
	public static void advanceParser(MediaParser parser, MediaParser.SeekableInputReader inputReader) throws IOException {
		parser.advance(inputReader);
	}

	public static void setCaptionFormats(MediaParser parser, com.google.common.collect.ImmutableList captionFormats) {
		parser.setParameter("android.media.mediaParser.exposeCaptionFormats", captionFormats);
	}

	/**
	 * Unlike setOverrideInBandCaptions, this passes the caller's Boolean through as given, so
	 * false can be set.
	 */
	public static void setOverrideInBandCaptionsFlag(MediaParser parser, Boolean overrideInBandCaptions) {
		parser.setParameter("android.media.mediaParser.overrideInBandCaptionDeclarations", overrideInBandCaptions);
	}

	public static void setInBandCryptoInfo(MediaParser parser) {
		parser.setParameter("android.media.mediaparser.inBandCryptoInfo", Boolean.TRUE);
	}

	public static void setIgnoreAacStream(MediaParser parser) {
		parser.setParameter("android.media.mediaparser.ts.ignoreAacStream", Boolean.TRUE);
	}

	public static void setIgnoreSpliceInfo(MediaParser parser) {
		parser.setParameter("android.media.mediaparser.ts.ignoreSpliceInfoStream", Boolean.TRUE);
	}

	public static void setEagerlyExposeTrackType(MediaParser parser) {
		parser.setParameter("android.media.mediaparser.eagerlyExposeTrackType", Boolean.TRUE);
	}

	/**
	 * Sets the TS mode key to the string hls rather than to a Boolean.
	 */
	public static void setHlsMode(MediaParser parser) {
		parser.setParameter("android.media.mediaparser.ts.mode", "hls");
	}

	public static void setIgnoreTimestampOffset(MediaParser parser) {
		parser.setParameter("android.media.mediaparser.ignoreTimestampOffset", Boolean.TRUE);
	}
}
