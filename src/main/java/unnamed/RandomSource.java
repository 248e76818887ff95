/*
 * Abstract source whose subclasses supply the Random instance to use.
 */
package unnamed;

import java.util.Random;

public abstract class RandomSource extends ApiCompat {
    public abstract Random getRandom();
}
