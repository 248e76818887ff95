/*
 * Abstract RandomAccess list built on IntListBase that adds appending of double values.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class DoubleArrayList extends IntListBase implements RandomAccess, IndexedAccess {
    public abstract void add(double x);
}
