/*
 * Runnables that capture one preview frame from a BackgroundPreviewCapture and hand it to a
 * callback. Each task checks and sets the shared BooleanRef before acting. Once any task holding
 * the same ref has captured, later ones do nothing. Kind 0 is a fallback that captures
 * unconditionally with a warning log, kind 1 inspects the frame for darkness, and any other kind
 * captures silently.
 */
package unnamed;

import kotlin.jvm.internal.Ref.BooleanRef;
import android.graphics.Bitmap;

import java.util.List;

public final class PreviewCaptureTask implements Runnable {
    public final int kind;
    public final ClosureFunction callback;
    public final BooleanRef state;
    public final BackgroundPreviewCapture provider;

    public PreviewCaptureTask(BooleanRef state, ClosureFunction callback, BackgroundPreviewCapture provider, int kind) {
        this.kind = kind;
        this.state = state;
        this.callback = callback;
        this.provider = provider;
    }

    /**
     * Shorthand for the kind 1 task, the one that checks for black frames and retries.
     */
    public PreviewCaptureTask(BooleanRef state, BackgroundPreviewCapture provider, ClosureFunction callback) {
        this(state, callback, provider, 1);
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ClosureFunction callback = this.callback;
                BackgroundPreviewCapture provider = this.provider;
                BooleanRef state = this.state;
                if (!state.element) {
                    state.element = true;
                    SupportLogger logger = SupportLogger.INSTANCE;
                    if (SupportLogger.isActive()) SupportLogger.log('W', "BgPreviewCapture", "VOD: 8s absolute fallback → capture");
                    // The grabbed frame is passed on even if it is null; only kind 1 inspects it.
                    callback.invoke(provider.grabTextureFrame());
                    break;
                } else {
                    break;
                }
            }
            case 1: {
                ClosureFunction callback = this.callback;
                BackgroundPreviewCapture provider = this.provider;
                BooleanRef state = this.state;
                if (!state.element) {
                    // The flag is set before capturing, so a retry scheduled below is not blocked
                    // by this task running again.
                    state.element = true;
                    SupportLogger logger1 = SupportLogger.INSTANCE;
                    if (SupportLogger.isActive()) SupportLogger.log('D', "BgPreviewCapture", "VOD: Post-seek timer → capture");
                    Bitmap bmp = provider.grabTextureFrame();
                    if (bmp != null) {
                        boolean hasContent = false;
                        try {
                            // Black frame detection: sample a few points of the frame
                            List<Pair2> samplePoints = java.util.Arrays.asList(new Pair2[]{
                                    new Pair2(bmp.getWidth() / 4, bmp.getHeight() / 4),
                                    new Pair2(bmp.getWidth() / 2, bmp.getHeight() / 2),
                                    new Pair2(bmp.getWidth() * 3 / 4, bmp.getHeight() * 3 / 4),
                                    new Pair2(bmp.getWidth() / 3, bmp.getHeight() / 2),
                                    new Pair2(bmp.getWidth() * 2 / 3, bmp.getHeight() / 3)
                            });

                            // A sample counts as content when any of its red, green or blue bytes
                            // is at least 15. For example, pixel 0xFF0A0A20 has blue 32 and
                            // counts, while 0xFF0E0E0E has 14 in every channel and does not. On a
                            // 1920x1080 frame the samples are (480,270), (960,540), (1440,810),
                            // (640,540) and (1280,360).
                            java.util.Iterator<Pair2> iterator2 = samplePoints.iterator();
                            while (true) {
                                if (iterator2.hasNext()) {
                                    Pair2 coord = iterator2.next();
                                    int pixel = bmp.getPixel(((Number) coord.getFirst()).intValue(),
                                            ((Number) coord.getSecondValue()).intValue());
                                    if (((pixel >> 16) & 255) >= 15 || ((pixel >> 8) & 255) >= 15 || (pixel & 255) >= 15) {
                                        hasContent = true;
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            // Any failure while reading pixels is treated as content, so the frame
                            // is still delivered rather than retried.
                            hasContent = true;
                        }

                        if (hasContent) {
                            callback.invoke(bmp);
                            break;
                        }
                    }
                    SupportLogger logger2 = SupportLogger.INSTANCE;
                    if (SupportLogger.isActive()) SupportLogger.log('D', "BgPreviewCapture", "VOD: Black frame, retry in 1.5s");
                    // Reached for a null bitmap or when all five samples are dark. It schedules a
                    // FrameCaptureTask of kind 3 on the provider's handler 1500 ms later, and this
                    // bitmap is not passed to the callback.
                    provider.handler.postDelayed(new FrameCaptureTask(callback, provider, 3), 1500L);
                    break;
                } else {
                    break;
                }
            }
            default: {
                ClosureFunction callback = this.callback;
                BackgroundPreviewCapture provider = this.provider;
                BooleanRef state = this.state;
                if (!state.element) {
                    state.element = true;
                    callback.invoke(provider.grabTextureFrame());
                    break;
                } else {
                    break;
                }
            }
        }
    }
}
