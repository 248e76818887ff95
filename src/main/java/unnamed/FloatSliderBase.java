/*
 * An abstract random-access list base whose subclasses must accept a float through setValue.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class FloatSliderBase extends IntListBase implements RandomAccess, IndexedAccess {
    public abstract void setValue(float f);
}
