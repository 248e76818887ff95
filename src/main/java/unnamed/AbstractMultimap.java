/*
 * Provides the shared behaviour of a multimap whose keys map to collections of values. Its map,
 * key, value and entry views are built by abstract factory methods and cached in transient fields
 * on first request. Lookups, membership tests, removal, equality, hashing and text form all go
 * through the asMap view, so createAsMap must return a map whose values are Collections.
 * putAllValues instead adds through the collection returned by get(key).
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public abstract class AbstractMultimap implements MultiValueMap {
    /**
     * Cached asMap view, null until asMap first runs; the other three cache fields follow the same
     * pattern for their own views.
     */
    public transient java.util.Map map;
    public transient java.util.Set keys;
    public transient Collection valuesCache;
    public transient Collection entriesCache;

    public abstract java.util.Set createKeySet();
    public abstract Collection createValues();
    public abstract Iterator createEntryIterator();
    public abstract Collection createEntries();
    public abstract java.util.Map createAsMap();

    public final void putAllValues(String key, ArrayList values)
    {
        // An empty list skips the get(key) call entirely, so nothing is looked up when there is
        // nothing to add.
        if (!values.isEmpty()) {
            get(key).addAll(values);
        }
    }

    public final boolean containsEntry(Object key, Object value)
    {
        Collection collection = (Collection)this.asMap().get(key);
        // A key with no collection reports false rather than throwing.
        return collection != null ? collection.contains(value) : false;
    }

    @Override
    public boolean remove(Object key, Object value)
    {
        Collection collection = (Collection)this.asMap().get(key);
        // A missing key removes nothing and returns false; otherwise the result is whatever the
        // key's collection reports, for example false when the value is not in it.
        return collection != null ? collection.remove(value) : false;
    }

    @Override
    public java.util.Map asMap() {
        java.util.Map result = this.map;
        if (result == null){
            result = this.createAsMap();
            this.map = result;
        }

        return result;
    }

    @Override
    public Collection entries() {
        Collection result = this.entriesCache;
        if (result == null) {
            result = this.createEntries();
            this.entriesCache = result;
        }

        return result;
    }

    @Override
    public boolean equals(Object other)
    {
        boolean equal;
        if (other == (Object)this) {
            equal = true;
        } else if (other instanceof MultiValueMap) {
            MultiValueMap otherMap = (MultiValueMap)other;
            // Two multimaps are equal when their asMap views are equal, whatever their concrete
            // classes, which keeps equals consistent with hashCode below.
            equal = this.asMap().equals(otherMap.asMap());
        } else {
            equal = false;
        }

        return equal;
    }

    @Override
    public final int hashCode()
    {
        return this.asMap().hashCode();
    }

    @Override
    public boolean isEmpty() {
        // Emptiness is derived from size() alone.
        return this.size() == 0;
    }

    @Override
    public java.util.Set keySet() {
        java.util.Set result = this.keys;
        if (result == null) {
            result = this.createKeySet();
            this.keys = result;
        }

        return result;
    }

    public boolean hasValue(Object value)
    {
        // Walks each key's collection in turn and stops at the first one containing the value, so
        // the cost grows with the total number of stored values.
        Iterator iterator = this.asMap().values().iterator();

        while(iterator.hasNext()) {
            Collection collection = (Collection)iterator.next();
            if (collection.contains(value)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final String toString() {
        return this.asMap().toString();
    }

    @Override
    public Collection values() {
        Collection result = this.valuesCache;
        if (result == null) {
            result = this.createValues();
            this.valuesCache = result;
        }

        return result;
    }
}
