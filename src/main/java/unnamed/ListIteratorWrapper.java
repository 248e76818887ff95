/*
 * List iterator over a BackedList's delegate. It validates itself through validateIterator before
 * every call and then forwards to the underlying ListIterator. add also increments the owner's
 * multimap totalSize and, when the list was empty beforehand, calls addToMap on the owner.
 */
package unnamed;

import java.util.List;
import java.util.ListIterator;

/**
 * ListIterator über eine verwaltete Liste; prüft vor jedem Zugriff den Iterator
 * und hält beim Einfügen den Gesamtzähler des Besitzers aktuell.
 */
public final class ListIteratorWrapper extends BackedIterator implements ListIterator {
    public final BackedList owner;

    public ListIteratorWrapper(BackedList owner) {
        super(owner);
        this.owner = owner;
    }

    public ListIteratorWrapper(BackedList owner, int index) {
        // The index constructor starts the delegate iterator at that position in the owner's
        // delegate list.
        super(owner, ((List) owner.delegate).listIterator(index));
        this.owner = owner;
    }

    public final ListIterator listIterator() {
        validateIterator();
        return (ListIterator)delegateIterator;
    }

    @Override
    public final void add(Object element) {
        BackedList  t = owner;
        // Emptiness must be read before inserting, because after add the list is never empty and
        // the first-element case could no longer be detected.
        boolean wasEmpty = t.isEmpty();
        listIterator().add(element);
        // Keeps the multimap-wide element count in step with the one element just inserted.
        t.multimap.totalSize++;
        if (wasEmpty) {
            t.addToMap();
        }
    }

    @Override
    public final boolean hasPrevious() {
        return listIterator().hasPrevious();
    }

    @Override
    public final int nextIndex() {
        return listIterator().nextIndex();
    }

    @Override
    public final Object previous() {
        return listIterator().previous();
    }

    @Override
    public final int previousIndex() {
        return listIterator().previousIndex();
    }

    @Override
    public final void set(Object element) {
        // set replaces an element without changing the size, so no counter needs updating.
        listIterator().set(element);
    }
}
