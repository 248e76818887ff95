/*
 * Abstract random-access list base that leaves setAt and removeAt, each taking an index, to
 * subclasses.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class AbstractIndexedList extends IntListBase implements RandomAccess, IndexedAccess {
    public abstract void setAt(int i);

    public abstract void removeAt(int index);
}
