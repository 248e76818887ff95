package unnamed;

import android.graphics.drawable.Drawable;
import androidx.cardview.widget.CardView;

/**
 * A method of EpgCacheStore that nothing calls: a copy of androidx CardView's setRadius
 * (CardViewApi21Impl) over obfuscated internals (i62 = CardViewDelegate, qk2 =
 * RoundRectDrawable, rk2 = RoundRectDrawableWithShadow); kept out of the build, see README.
 */
final class EpgCacheStoreUnused {
    public void setCardCornerRadius(i62 holder, float radius) {
        // The background is updated and invalidated only when radius or either flag changed.
        qk2 bg = (qk2) (Drawable) holder.ao;
        CardView self = (CardView) holder.aI;
        boolean useCompatPadding = self.getUseCompatPadding();
        boolean preventCornerOverlap = self.getPreventCornerOverlap();
        if (radius != bg.al || bg.a1 != useCompatPadding || bg.A0 != preventCornerOverlap) {
            bg.al = radius;
            bg.a1 = useCompatPadding;
            bg.A0 = preventCornerOverlap;
            bg.aO(null);
            bg.invalidateSelf();
        }
        // Without compat padding the shadow needs no inset.
        if (!self.getUseCompatPadding()) {
            holder.bI(0, 0, 0, 0);
            return;
        }
        qk2 bg2 = (qk2) (Drawable) holder.ao;
        float r = bg2.al;
        float a0 = bg2.a0;
        // Rounded up, so fractional shadow sizes never clip.
        int horizontal = (int) Math.ceil(rk2.a0(r, a0, self.getPreventCornerOverlap()));
        int vertical = (int) Math.ceil(rk2.aO(r, a0, self.getPreventCornerOverlap()));
        holder.bI(horizontal, vertical, horizontal, vertical);
    }
}
