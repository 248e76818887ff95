/*
 * List multimap whose value lists come from a ManagerSupplier; it serializes the supplier and
 * backing map by hand and picks its view classes by the backing map's type.
 */
package unnamed;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collection;
import java.util.List;
import java.util.NavigableMap;
import java.util.Objects;
import java.util.SortedMap;

public final class SupplierMultimap extends ListMultimapBase {
    private static final long serialVersionUID = 0;
    public transient ManagerSupplier supplier;

    public SupplierMultimap(java.util.Map map) {
        super(map);
    }

    private void readObject(ObjectInputStream objectInputStream) throws IOException, ClassNotFoundException {
        objectInputStream.defaultReadObject();
        // Reads the supplier, then the map, matching writeObject's order; a null for either fails
        // with NullPointerException.
        Object readObject = objectInputStream.readObject();
        Objects.requireNonNull(readObject);
        this.supplier = (ManagerSupplier) readObject;
        Object readObject2 = objectInputStream.readObject();
        Objects.requireNonNull(readObject2);
        setMap((java.util.Map) readObject2);
    }

    private void writeObject(ObjectOutputStream objectOutputStream) throws IOException {
        objectOutputStream.defaultWriteObject();
        objectOutputStream.writeObject(this.supplier);
        objectOutputStream.writeObject(this.map);
    }

    @Override
    public final Collection createCollection() {
        // Each new key's list comes from the supplier, so it must return a List or the cast fails.
        return (List) this.supplier.get();
    }

    @Override
    public final java.util.Set createKeySet() {
        java.util.Map map = this.map;
        // NavigableMap is tested before SortedMap because every NavigableMap is also a SortedMap;
        // any other map gets the unsorted view.
        return map instanceof NavigableMap ? new NavigableKeySet(this, (NavigableMap) this.map) : map instanceof SortedMap ? new KeySetView(this, (SortedMap) this.map) : new EntrySetView(this, this.map);
    }

    @Override
    public final java.util.Map createAsMap() {
        java.util.Map map = this.map;
        return map instanceof NavigableMap ? new NavigableMultimapView(this, (NavigableMap) this.map) : map instanceof SortedMap ? new SortedAsMapView(this, (SortedMap) this.map) : new AsMapView(this, this.map);
    }
}
