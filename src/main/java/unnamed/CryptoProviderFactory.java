/*
 * A single class that implements many unrelated single-method callbacks: media playback, DRM,
 * codec selection, key parsing and work scheduling. The kind number given at construction picks
 * its behaviour. Methods that switch on kind use it to choose between two branches, such as HMAC
 * versus XChaCha20Poly1305 key parsing, or Id3 versus Mp3 frame checks. Methods that do not switch
 * behave the same for every kind. Five shared instances with kinds 22 to 26 are created up front.
 * toDrmSessionInfos converts stored session records into PreloadStep objects and computes each
 * one's next delay.
 */
package unnamed;

import android.os.Bundle;

import androidx.media3.common.Player;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.drm.DrmSessionManager;
import androidx.media3.exoplayer.drm.ExoMediaDrm;
import androidx.media3.exoplayer.drm.FrameworkMediaDrm;
import androidx.media3.exoplayer.mediacodec.LoudnessCodecController;
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;
import androidx.media3.exoplayer.offline.DownloadHelper;
import androidx.media3.exoplayer.source.MediaParserExtractorAdapter;
import androidx.media3.exoplayer.source.ProgressiveMediaExtractor;
import androidx.media3.exoplayer.trackselection.TrackSelector;
import androidx.media3.extractor.metadata.id3.Id3Decoder;
import androidx.media3.extractor.mp3.Mp3Extractor;

import com.google.android.material.carousel.MaskableFrameLayout;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;

public final class CryptoProviderFactory implements TrackSelector.InvalidationListener, ExoMediaDrm.Provider,
        DrmSessionManager.DrmSessionReference, KeyDeriver, ProviderMarker, Id3Decoder.FramePredicate, Consumer,
        LoudnessCodecController.LoudnessParameterUpdateListener, StateTransform, MediaCodecSelector,
        ProgressiveMediaExtractor.Factory, ListenerSet.Event, DrmSessionHandle {
    public static final CryptoProviderFactory DEFAULT_FACTORY_22 = new CryptoProviderFactory(22);
    public static final CryptoProviderFactory DEFAULT_FACTORY_23 = new CryptoProviderFactory(23);
    public static final CryptoProviderFactory DEFAULT_FACTORY_24 = new CryptoProviderFactory(24);
    public static final CryptoProviderFactory DEFAULT_FACTORY_25 = new CryptoProviderFactory(25);
    public static final CryptoProviderFactory DEFAULT_FACTORY_26 = new CryptoProviderFactory(26);
    /**
     * Selects the branch in the switching methods: 7 for HMAC key parsing, 3 for logged DRM
     * acquisition, 8 for the Id3 predicate and 12 for direct decoder lookup. Any other value takes
     * the default branch.
     */
    public final int kind;

    public CryptoProviderFactory(int i) {
        this.kind = i;
    }

    /**
     * Maps a list of SessionInfo records to PreloadStep objects, one per record and in order. A
     * null input returns null rather than an empty list.
     */
    public ArrayList toDrmSessionInfos(Object scheduledWork) {
        Iterable iterable = (List) scheduledWork;
        ArrayList list;
        if (iterable != null) {
            // The initial capacity comes from the iterable's size, with 10 as the fallback when no
            // size is known.
            int capacity = CollectionsKt.sizeOrDefault(iterable, 10);
            list = new ArrayList<>(capacity);
            for (SessionInfo sessionInfo : (Iterable<SessionInfo>) iterable) {
                ArrayList sessionKeys = sessionInfo.sessionKeys;
                // A record with no session keys gets KeyRef.EMPTY instead of failing on get(0).
                KeyRef keyRef = !sessionKeys.isEmpty() ? (KeyRef) sessionKeys.get(0) : KeyRef.EMPTY;
                // UUID.fromString throws IllegalArgumentException on a malformed string, which
                // aborts the whole conversion.
                UUID uuid = UUID.fromString(sessionInfo.uuid);
                ArrayList keySetIds = sessionInfo.keySetIds;
                // The key set ids are copied into a HashSet, so duplicate ids collapse to one.
                HashSet set = new HashSet<>(keySetIds);
                long repeatInterval = sessionInfo.repeatIntervalMillis;
                PeriodicityInfo periodicityInfo;
                // A repeat interval of 0 means no periodicity info at all. Any other value is
                // paired with the flex interval.
                if (repeatInterval != 0L) {
                    long flexInterval = sessionInfo.flexIntervalMillis;
                    periodicityInfo = new PeriodicityInfo(repeatInterval, flexInterval);
                } else {
                    periodicityInfo = null;
                }
                boolean periodic = true;
                int maxRetries = sessionInfo.maxRetries;
                long startTime = sessionInfo.startTimeMillis;
                int type = sessionInfo.type;
                long nextDelay;
                // Only type 1 records get a computed delay; every other type gets Long.MAX_VALUE.
                if (type == 1) {
                    CryptoProviderFactory converter = WorkSpec.CONVERTER;
                    // Inside this branch type is always 1, so retrying reduces to maxRetries > 0.
                    boolean retrying = type == 1 && maxRetries > 0;
                    if (repeatInterval == 0L) {
                        periodic = false;
                    }
                    nextDelay = ConfigUtils.computeNextDelay(retrying, maxRetries, sessionInfo.minDelayMillis, sessionInfo.maxDelayMillis,
                            sessionInfo.backoffMillis, sessionInfo.attemptCount, periodic, startTime, sessionInfo.flexIntervalMillis,
                            repeatInterval, sessionInfo.lastRunMillis);
                } else {
                    nextDelay = Long.MAX_VALUE;
                }
                BackoffConfig backoff = sessionInfo.backoff;
                KeyRef inputKey = sessionInfo.inputKey;
                int priority = sessionInfo.priority;
                // This reads the same field as type above, so both hold the same value.
                int sessionType = sessionInfo.type;
                int generation = sessionInfo.generation;
                list.add(new PreloadStep(uuid, sessionType, set, inputKey, keyRef, maxRetries, generation, backoff, startTime,
                        periodicityInfo, nextDelay, priority));
            }
        } else {
            list = null;
        }
        return list;
    }

    @Override
    public MathUtils2 parseKey(KeyData keyData) throws GeneralSecurityException {
        switch (this.kind) {
            case 7:
                {
                    KeyAccessToken access = KeyAccessToken.INSTANCE;
                    // Kind 7 accepts only the HmacKey type URL. A mismatch throws
                    // IllegalArgumentException before the try, so it is not converted.
                    if (!((String) keyData.typeUrl).equals("type.googleapis.com/google.crypto.tink.HmacKey")) {
                        throw new IllegalArgumentException("Wrong type URL in call to HmacProtoSerialization.parseKey");
                    }
                    try {
                        HmacKeyProto key = HmacKeyProto.parseFrom((ProtoBytes) keyData.value, ExtensionRegistryHolder.getEmptyRegistry());
                        // Any key version other than 0 is rejected. This exception is not one of
                        // the caught types, so it propagates with its own message.
                        if (key.getVersion() != 0) {
                            throw new GeneralSecurityException("Only version 0 keys are accepted");
                        }
                        ParametersBuilder parametersBuilder = new ParametersBuilder(6, false);
                        parametersBuilder.keySize = null;
                        parametersBuilder.tagSize = null;
                        parametersBuilder.hashType = null;
                        parametersBuilder.variant = KeyVariant.HMAC_DEFAULT;
                        // The key size is the byte length of the key value, so a 32-byte key gives
                        // keySize 32; the tag size and hash come from the proto params.
                        parametersBuilder.keySize = key.getKeyValue().size();
                        parametersBuilder.tagSize = key.getParams().getTagSize();
                        parametersBuilder.hashType = HmacProtoConverter.toHashType(key.getParams().getHash());
                        parametersBuilder.variant = HmacProtoConverter.toVariant((PrefixType) keyData.outputPrefixType);
                        HmacParams params = parametersBuilder.build();
                        KeyBuilder keyBuilder = new KeyBuilder(15, false);
                        keyBuilder.keyBytes = null;
                        keyBuilder.idRequirement = null;
                        keyBuilder.parameters = params;
                        keyBuilder.keyBytes = SecretBytes.copyFrom(key.getKeyValue().toByteArray(), access);
                        keyBuilder.idRequirement = (Integer) keyData.idRequirement;
                        return keyBuilder.build();
                    } catch (ProtoParseException | IllegalArgumentException e) {
                        throw new GeneralSecurityException("Parsing HmacKey failed");
                    }
                }
            default:
                {
                    KeyAccessToken access = KeyAccessToken.INSTANCE;
                    // The default branch accepts only the XChaCha20Poly1305Key type URL, and
                    // rejects others before the try.
                    if (!((String) keyData.typeUrl).equals("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key")) {
                        throw new IllegalArgumentException("Wrong type URL in call to XChaCha20Poly1305Parameters.parseParameters");
                    }
                    try {
                        XChaCha20Poly1305KeyProto key = XChaCha20Poly1305KeyProto.parseFrom((ProtoBytes) keyData.value, ExtensionRegistryHolder.getEmptyRegistry());
                        if (key.getVersion() != 0) {
                            throw new GeneralSecurityException("Only version 0 keys are accepted");
                        }
                        PrefixType prefixType = (PrefixType) keyData.outputPrefixType;
                        // The ordinal picks the variant: 1 gives TINK, 2 and 4 give CRUNCHY and 3
                        // gives NO_PREFIX. Any other ordinal, including 0, throws with the prefix
                        // number.
                        int ordinal = prefixType.ordinal();
                        KeyVariant variant;
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                if (ordinal == 3) {
                                    variant = KeyVariant.NO_PREFIX;
                                } else {
                                    if (ordinal != 4) {
                                        throw new GeneralSecurityException("Unable to parse OutputPrefixType: "
                                                + prefixType.getNumber());
                                    }
                                    variant = KeyVariant.CRUNCHY;
                                }
                            } else {
                                variant = KeyVariant.CRUNCHY;
                            }
                        } else {
                            variant = KeyVariant.TINK;
                        }
                        // The key bytes are wrapped with the access token, and idRequirement is
                        // passed through as given.
                        return XChaCha20Poly1305KeyFactory.create(variant, SecretBytes.copyFrom(key.getKeyValue().toByteArray(), access), (Integer) keyData.idRequirement);
                    } catch (ProtoParseException e) {
                        throw new GeneralSecurityException("Parsing XChaCha20Poly1305Key failed");
                    }
                }
        }
    }

    @Override
    public Object constructPrimitive(MathUtils2 key) throws GeneralSecurityException {
        // The MacPrimitive is built before the FIPS check. When FipsSupport.isCompatible(2) is
        // false, the primitive is discarded and an exception is thrown instead.
        HmacKeyData hmacKey = (HmacKeyData) key;
        MacPrimitive primitive = new MacPrimitive(hmacKey);
        if (!FipsSupport.isCompatible(2)) {
            throw new GeneralSecurityException("Can not use HMAC in FIPS-mode, as BoringCrypto module is not available.");
        }
        return primitive;
    }

    @Override
    public void accept(Object executor) {
        ((ExecutorService) executor).shutdown();
    }

    @Override
    public ExoMediaDrm acquireExoMediaDrm(UUID uuid) {
        // Kind 3 logs the UUID when SupportLogger is active, then uses the default
        // FrameworkMediaDrm provider. Every other kind goes through FrameworkMediaDrm.aO.
        switch (this.kind) {
            case 3:
                {
                    SupportLogger logger = SupportLogger.INSTANCE;
                    if (SupportLogger.isActive()) {
                        SupportLogger.log('D', "DASH_DEBUG_DRM",
                                "DrmSessionBuilder: Erstelle FrameworkMediaDrm f\u00fcr UUID=" + uuid);
                    }
                    return FrameworkMediaDrm.DEFAULT_PROVIDER.acquireExoMediaDrm(uuid);
                }
            default:
                return FrameworkMediaDrm.aO(uuid);
        }
    }

    @Override
    public RectMeasure transform(RectMeasure rectMeasure) {
        int i = MaskableFrameLayout.AO;
        if (rectMeasure instanceof AbsoluteCornerSize) {
            rectMeasure = new ConstantCornerSize(((AbsoluteCornerSize) rectMeasure).size);
        }
        return rectMeasure;
    }

    @Override
    public ProgressiveMediaExtractor createProgressiveMediaExtractor(PlayerId playerId) {
        return MediaParserExtractorAdapter.a0(playerId);
    }

    @Override
    public boolean evaluate(int i, int i2, int i3, int i4, int i5) {
        switch (this.kind) {
            case 8:
                return Id3Decoder.a0(i, i2, i3, i4, i5);
            default:
                return Mp3Extractor.ao(i, i2, i3, i4, i5);
        }
    }

    @Override
    public List getDecoderInfos(String mimeType, boolean requiresSecureDecoder, boolean requiresTunnelingDecoder) throws MediaCodecUtil.DecoderQueryException {
        // Kind 12 queries MediaCodecUtil directly; other kinds go through MediaCodecSelector.a0
        // with the same arguments.
        switch (this.kind) {
            case 12:
                return MediaCodecUtil.getDecoderInfos(mimeType, requiresSecureDecoder, requiresTunnelingDecoder);
            default:
                return MediaCodecSelector.a0(mimeType, requiresSecureDecoder, requiresTunnelingDecoder);
        }
    }

    @Override
    public void invoke(Object listener) {
        ((Player.Listener) listener).onRenderedFirstFrame();
    }

    @Override
    public Bundle onLoudnessParameterUpdate(Bundle bundle) {
        return LoudnessCodecController.LoudnessParameterUpdateListener.al(bundle);
    }

    @Override
    public void onTrackSelectionsInvalidated() {
        DownloadHelper.a0();
    }

    @Override
    public void release() {
        DrmSessionManager.DrmSessionReference.aI();
    }
}
