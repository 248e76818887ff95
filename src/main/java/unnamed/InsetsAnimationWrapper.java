/*
 * Presents a platform WindowInsetsAnimation as an InsetsAnimationImpl by forwarding duration,
 * fraction, interpolated fraction and type mask to the wrapped object.
 */
package unnamed;

import android.view.WindowInsetsAnimation;

public final class InsetsAnimationWrapper extends InsetsAnimationImpl
{
    public final WindowInsetsAnimation mWrapped;
    
    public InsetsAnimationWrapper(final WindowInsetsAnimation mWrapped) {
        // The values passed to super are not read by the four overridden methods, which all read
        // mWrapped.
        super(0, null, 0L);
        this.mWrapped = mWrapped;
    }
    
    @Override
    public final long getDurationMillis() {
        return this.mWrapped.getDurationMillis();
    }
    
    @Override
    public final void setFraction(final float fraction) {
        this.mWrapped.setFraction(fraction);
    }
    
    @Override
    public final float getInterpolatedFraction() {
        return this.mWrapped.getInterpolatedFraction();
    }
    
    @Override
    public final int getTypeMask() {
        return this.mWrapped.getTypeMask();
    }
}
