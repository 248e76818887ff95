/*
 * Holds final references to four string lookup maps plus two int hashes, with equality over all
 * six fields. hashCode folds the fields in declaration order with a multiplier of 31, so changing
 * a map's contents through its reference changes the hash.
 */
package unnamed;

import java.util.TreeMap;

/**
 * Cached XML ID lookup maps together with the hashes of the inputs they were built from.
 */
public final class XmlIdMapsCache {
    public final java.util.Map<String, String> exactMap;
    public final java.util.Map<String, String> sanitizedMap;
    public final java.util.Map<String, String> spacelessMap;
    public final TreeMap<String, String> treeMap;
    public final int xmlIdsHash;
    public final int namesHash;

    /**
     * Arguments take spacelessMap before sanitizedMap, the reverse of the field order, so swapped
     * arguments compile without warning.
     */
    public XmlIdMapsCache(int xmlIdsHash, int namesHash, java.util.Map<String, String> exactMap, java.util.Map<String, String> spacelessMap, java.util.Map<String, String> sanitizedMap, TreeMap<String, String> treeMap) {
        this.xmlIdsHash = xmlIdsHash;
        this.namesHash = namesHash;
        this.exactMap = exactMap;
        this.spacelessMap = spacelessMap;
        this.sanitizedMap = sanitizedMap;
        this.treeMap = treeMap;
    }

    /**
     * Both hashes must match before any map is compared.
     */
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof XmlIdMapsCache)) return false;
        XmlIdMapsCache that = (XmlIdMapsCache) other;
        if (this.xmlIdsHash != that.xmlIdsHash) return false;
        if (this.namesHash != that.namesHash) return false;
        if (!StringUtils.areEqual(this.exactMap, that.exactMap)) return false;
        if (!StringUtils.areEqual(this.spacelessMap, that.spacelessMap)) return false;
        if (!StringUtils.areEqual(this.sanitizedMap, that.sanitizedMap)) return false;
        if (!StringUtils.areEqual(this.treeMap, that.treeMap)) return false;
        return true;
    }

    /**
     * Every map is dereferenced here, so all four must be non-null; each Map.hashCode walks all
     * entries, so the cost grows with map size.
     */
    public int hashCode() {
        int result = Integer.hashCode(this.xmlIdsHash) * 31;
        result = HashUtils.combineHash(this.namesHash, result, 31);
        result = (this.exactMap.hashCode() + result) * 31;
        result = (this.spacelessMap.hashCode() + result) * 31;
        result = (this.sanitizedMap.hashCode() + result) * 31;
        return this.treeMap.hashCode() + result;
    }

    public String toString() {
        return "XmlIdMapsCache(xmlIdsHash=" + this.xmlIdsHash + ", namesHash=" + this.namesHash + ", exactMap=" + this.exactMap + ", spacelessMap=" + this.spacelessMap + ", sanitizedMap=" + this.sanitizedMap + ", treeMap=" + this.treeMap + ")";
    }
}
