/*
 * Random-access List whose getRow returns another IndexedList for a given row.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public interface IndexedList extends List, RandomAccess {
    IndexedList getRow(int row);
}
