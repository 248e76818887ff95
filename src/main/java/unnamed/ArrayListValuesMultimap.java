/*
 * A list multimap whose per-key values live in ArrayLists presized for three entries, over a
 * backing map sized for twelve keys. Serialization writes the default fields and then the
 * multimap's contents; reading reverses that and installs a fresh map before refilling it.
 */
package unnamed;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collection;

public final class ArrayListValuesMultimap extends ListMultimapBase {
    private static final long serialVersionUID = 0;
    public transient int expectedValuesPerKey;

    public ArrayListValuesMultimap() {
        super(MapFactory.withExpectedSize(12));
        ArgChecks.checkNonNegative(3, "expectedValuesPerKey");
        this.expectedValuesPerKey = 3;
    }

    @Override // unnamed.SupplierMultimap
    public final Collection createCollection() {
        return new ArrayList(this.expectedValuesPerKey);
    }

    private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
        stream.defaultReadObject();
        // expectedValuesPerKey is transient, so it must be restored before refilling, since
        // createCollection sizes each new list from it.
        this.expectedValuesPerKey = 3;
        int keyCount = stream.readInt();
        setMap(MapFactory.create());
        ImageDescriptor.readMultimap(this, stream, keyCount);
    }

    private void writeObject(ObjectOutputStream stream) throws IOException {
        stream.defaultWriteObject();
        ImageDescriptor.writeMultimap(this, stream);
    }
}
