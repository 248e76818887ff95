package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The initializers of several lazily built values (LazyValue), merged into one class: the kind picks
 * the body.
 */
public final class ObjectProvider implements kotlin.jvm.functions.Function0<Object> {
    public final int kind;

    public ObjectProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 1:
                // AudioTrackProber.TRACK_REGEX: one whole AdaptationSet block of a DASH manifest
                return new RegexPattern("(?s)<AdaptationSet[\\s\\S]*?</AdaptationSet>");
            case 5: {
                // EpgNegativeCache.saveHandler: the background thread the disk saves run on
                HandlerThread thread = new HandlerThread("EpgNegativeCache");
                thread.start();
                return thread;
            }
            case 6:
                // EpgNegativeCache.clearHandler: posts the save task onto that thread
                return new Handler(((HandlerThread) EpgNegativeCache.saveHandler.getValue()).getLooper());
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
                // ConstantPool.valueFor10..20 are encoded strings whose keys are not part of this
                // source: they stay unavailable and read as empty, which matches no path, installer,
                // package or setting.
                return "";
            case 23:
                // DeviceSecurityChecks.expectedSignature is encoded too. An empty value would mean
                // "accept any signer", so this one fails instead and the signature check reports
                // the signature as invalid.
                throw new IllegalStateException("hidden value: its key is not in this source");
            default:
                throw new IllegalArgumentException("unknown ObjectProvider kind " + this.kind);
        }
    }
}
