/*
 * Deduplicates channel lists against a process-wide cache keyed by channel id. For each channel
 * with a positive id, an unchanged cached instance is reused, while a new or changed channel
 * replaces the cache entry and increments that id's counter. The method returns the input list
 * itself when no element was swapped, and otherwise a new list of the same order and size. Both
 * maps are static ConcurrentHashMaps shared by all callers and threads.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Ersetzt Kanäle durch bereits zwischengespeicherte Instanzen mit gleichem Inhalt
 * und zählt pro Kanal-ID, wie oft der Cache-Eintrag neu gesetzt wurde.
 */
public abstract class ItemInterner {
    /**
     * Maps a channel id (Long) to the latest Channel instance accepted for that id; nothing here
     * ever removes entries.
     */
    public static final ConcurrentHashMap cache = new ConcurrentHashMap();
    /**
     * Maps a channel id to an AtomicLong that computeIfAbsent creates on first use, so concurrent
     * increments for one id share a single counter.
     */
    public static final ConcurrentHashMap internCounts = new ConcurrentHashMap();

    public static List intern(List channels) {
        // An empty list is returned as is, without touching either map.
        if (channels.isEmpty()) {
            return (List<Channel>) channels;
        }
        ArrayList result = new ArrayList(channels.size());
        boolean changed = false;
        for (Channel fresh : (List<Channel>) channels) {
            Channel interned = fresh;
            // Channels with an id of 0 or below skip the cache entirely and are kept as given.
            if (fresh.id > 0L) {
                Long key = fresh.id;
                Channel cached = (Channel)cache.get(key);
                boolean wasReloaded = false;
                // When the cached entry is the same object as fresh, it counts as unchanged
                // without comparing any fields.
                if (cached != null && cached != fresh) {
                    // compare content; any difference replaces the cached entry
                    wasReloaded = true;
                 
                    // The cached copy wins only if every field checked below matches; fields
                    // outside this chain are not compared.
                    if(StringUtils.areEqual(cached.epgId, fresh.epgId)) {
                        if(StringUtils.areEqual(cached.customEpgId, fresh.customEpgId)) {
                            if(StringUtils.areEqual(cached.tvgEpgId, fresh.tvgEpgId)) {
                                if(StringUtils.areEqual(cached.logoUrl, fresh.logoUrl)) {
                                    if(StringUtils.areEqual(cached.customLogoUrl, fresh.customLogoUrl)) {
                                        if(StringUtils.areEqual(cached.m3uLogoUrl, fresh.m3uLogoUrl)) {
                                            if(cached.lastPlayedMs == fresh.lastPlayedMs) {
                                                if(cached.savedPositionMs == fresh.savedPositionMs) {
                                                    if(cached.totalDurationMs == fresh.totalDurationMs) {
                                                        if(cached.isFavorite == fresh.isFavorite) {
                                                            if(cached.isHidden == fresh.isHidden) {
                                                                if(StringUtils.areEqual(cached.customName, fresh.customName)) {
                                                                    if(StringUtils.areEqual(cached.name, fresh.name)) {
                                                                        if(StringUtils.areEqual(cached.group, fresh.group)) {
                                                                            if(StringUtils.areEqual(cached.url, fresh.url)) {
                                                                                wasReloaded = false;
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }


                // Example: the cache holds A with id 5. A fresh B with id 5 and equal fields is
                // replaced by A in the result. If B's url differs, B replaces A in the cache and
                // the counter for 5 is incremented. A first sighting (cached is null) also stores
                // the channel and counts.
                if (cached != null && !wasReloaded) {
                    interned = cached;
                } else {
                    cache.put(fresh.id, fresh);
                    ConcurrentHashMap counts = internCounts;
                    Long countKey = fresh.id;
                    // computeIfAbsent applies this factory only when id has no counter yet; an
                    // existing AtomicLong is reused.
                    ComputeFunction counterFactory = new ComputeFunction(0, new ActionCallback(3));
                    ((AtomicLong)counts.computeIfAbsent(countKey, counterFactory)).incrementAndGet();
                    interned = fresh;
                }
            }
            // Only a swap to a cached instance sets changed. Storing a new channel keeps fresh,
            // which alone leaves the input list as the return value.
            if (interned != fresh) {
                changed = true;
            }
            result.add(interned);
        }
        List output = (List<Channel>) channels;
        // When nothing was swapped, the built copy is discarded and the caller gets back the very
        // list it passed in.
        if (changed) {
            output = result;
        }
        return output ;
    }
}
