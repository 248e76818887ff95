/*
 * Acts as one of several helpers sharing the storage object and the position int, with the
 * constructor choosing which: a state table parsed from XML and read by findState, a click
 * forwarder to a BottomSheetBehavior, a growable big-endian byte writer, a list cursor, or a
 * weak-reference bitmap cache. As a cache, onFrameReady fills and createFrame reads a
 * LinkedHashMap from keys to entry lists, and both count calls in position so that trimCache
 * prunes collected bitmaps on every eleventh call since the last prune. onProgress and onComplete
 * prune or empty the cache from outside. Methods cast storage to their role's type, so calling one
 * from another role throws ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.util.Xml;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.xmlpull.v1.XmlPullParserException;

public final class BitmapCache implements ImageCache, BitmapCallback {

    // Holds a SparseArray, byte[], ArrayList, LinkedHashMap or BottomSheetBehavior depending on the constructor
    public Object storage;
    /**
     * Its meaning depends on the role: the resource id read from XML, the index passed to the
     * bottom sheet, the next write offset, the list read index, or the cache call counter.
     */
    public int position;

    public BitmapCache() {
    }

    /**
     * Reads the styleable's first attribute into position (default -1), then stores each State tag
     * in storage under its id. Each Variant joins the latest State, and Variants that come before
     * any State are dropped. Parsing stops at the closing StateSet tag or at the end of the
     * document; a parse or read error is printed and keeps the states stored so far.
     */
    public BitmapCache(Context context, XmlResourceParser xmlResourceParser) {
        this.position = -1;
        this.storage = new SparseArray();
        new SparseArray();
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(Xml.asAttributeSet(xmlResourceParser), Styleables.stateSet);
        int indexCount = obtainStyledAttributes.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = obtainStyledAttributes.getIndex(i);
            if (index == 0) {
                this.position = obtainStyledAttributes.getResourceId(index, this.position);
            }
        }
        obtainStyledAttributes.recycle();
        try {
            int eventType = xmlResourceParser.getEventType();
            StateSet2 stateSet = null;
            // Event codes follow XmlPullParser: 0 is the start of the document, 1 the end of the
            // document, 2 a start tag and 3 an end tag.
            while (eventType != 1) {
                if (eventType != 0) {
                    int i2 = -1;
                    if (eventType == 2) {
                        String name = xmlResourceParser.getName();
                        switch (name) {
                            case "State":
                                i2 = 2;
                                break;
                            case "LayoutDescription":
                                i2 = 0;
                                break;
                            case "StateSet":
                                i2 = 1;
                                break;
                            case "Variant":
                                i2 = 3;
                                break;
                        }
                        // LayoutDescription, StateSet and unknown tags (i2 left at -1) change
                        // nothing.
                        if (i2 != 0 && i2 != 1) {
                            if (i2 == 2) {
                                StateSet2 stateSet2 = new StateSet2(context, xmlResourceParser);
                                ((SparseArray) this.storage).put(stateSet2.id, stateSet2);
                                stateSet = stateSet2;
                            } else if (i2 == 3) {
                                StateVariant variant = new StateVariant(context, xmlResourceParser);
                                if (stateSet != null) {
                                    stateSet.variants.add(variant);
                                }
                            }
                        }
                    } else if (eventType == 3 && "StateSet".equals(xmlResourceParser.getName())) {
                        return;
                    }
                } else {
                    xmlResourceParser.getName();
                }
                eventType = xmlResourceParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
    }

    public BitmapCache(BottomSheetBehavior bottomSheetBehavior, int i) {

        this.storage = bottomSheetBehavior;
        this.position = i;
    }

    /**
     * Only 3 sets up the cache map; any other value stores a one-element list holding null, with
     * position 1.
     */
    public BitmapCache(int size) {
        if (size == 3) {
            this.storage = new LinkedHashMap<>();
        } else {
            this.position = 1;
            this.storage = Collections.singletonList(null);
        }
    }

    /**
     * Both branches keep the list with position at 0, so hasMoreStates is true while the list is
     * non-empty.
     */
    public BitmapCache(ArrayList tags, int id) {

        switch (id) {
            case 4:
                this.storage = tags;
                break;
            default:
                this.position = 0;
                this.storage = tags;
                break;
        }
    }

    /**
     * Returns the id of the first variant whose matches(-1, -1) holds. For id -1 it searches the
     * first stored state, and no match gives -1. For other ids it looks the state up by id: no
     * matching variant gives the state's defaultId, and an unknown id gives -1.
     */
    public int findState(int id) {
        StateSet2 stateSet;
        float f = -1;
        if (-1 == id) {
            if (id == -1) {
                stateSet = (StateSet2) ((SparseArray) this.storage).valueAt(0);
            } else {
                stateSet = (StateSet2) ((SparseArray) this.storage).get(-1);
                if (stateSet == null) {
                    return -1;
                }
            }
            if (stateSet == null) {
                return -1;
            }
            int size = 0;
            while (true) {
                if (size >= stateSet.variants.size()) {
                    size = -1;
                    break;
                }
                if (((StateVariant) stateSet.variants.get(size)).matches(f, f)) {
                    break;
                }
                size++;
            }
            if (-1 == size) {
                return -1;
            }
            return size == -1 ? stateSet.defaultId : ((StateVariant) stateSet.variants.get(size)).id;
        }
        StateSet2 stateSet2 = (StateSet2) ((SparseArray) this.storage).get(id);
        if (stateSet2 != null) {
            int size2 = 0;
            while (size2 < stateSet2.variants.size()) {
                if (((StateVariant) stateSet2.variants.get(size2)).matches(f, f)) {
                    return size2 == -1 ? stateSet2.defaultId : ((StateVariant) stateSet2.variants.get(size2)).id;
                }
                size2++;
            }
            return stateSet2.defaultId;
        }
        return -1;
    }

    public boolean hasMoreStates() {
        return this.position < ((ArrayList<?>) this.storage).size();
    }

    /**
     * Passes the stored index to the behavior's Cl and returns true so the click counts as
     * handled.
     */
    @Override
    public boolean onClick(View view) {

        ((BottomSheetBehavior) this.storage).Cl(this.position);
        return true;
    }

    /**
     * Needs storage to be a byte[]; writes big-endian and advances position by 4, so 0x01020304
     * becomes bytes 01 02 03 04.
     */
    public void putInt(int position) {
        this.ensureCapacity(4);
        int i = this.position;
        byte[] bArr = (byte[]) this.storage;
        bArr[i] = (byte) (position >>> 24);
        bArr[i + 1] = (byte) (position >>> 16);
        bArr[i + 2] = (byte) (position >>> 8);
        bArr[i + 3] = (byte) position;
        this.position = i + 4;
    }

    /**
     * Neither grows the array nor moves position, so the four bytes must already exist; putString
     * uses it to fill its length slot.
     */
    public void putIntAt(int position, int value) {
        byte[] bArr = (byte[]) this.storage;
        bArr[position] = (byte) (value >>> 24);
        bArr[position + 1] = (byte) (value >>> 16);
        bArr[position + 2] = (byte) (value >>> 8);
        bArr[position + 3] = (byte) value;
    }

    public void putLong(long value) {
        this.ensureCapacity(8);
        int i = this.position;
        byte[] bArr = (byte[]) this.storage;
        bArr[i] = (byte) (value >>> 56);
        bArr[i + 1] = (byte) (value >>> 48);
        bArr[i + 2] = (byte) (value >>> 40);
        bArr[i + 3] = (byte) (value >>> 32);
        bArr[i + 4] = (byte) (value >>> 24);
        bArr[i + 5] = (byte) (value >>> 16);
        bArr[i + 6] = (byte) (value >>> 8);
        bArr[i + 7] = (byte) value;
        this.position = i + 8;
    }

    // Writes a length-prefixed UTF-8 string; the length slot is filled in after encoding
    public void putString(String string) {
        // Null is written as length -1 and empty as length 0, both with no bytes after, so a
        // reader can tell them apart.
        if (string == null) {
            this.putInt(-1);
            return;
        }
        int length = string.length();
        if (length == 0) {
            this.putInt(0);
            return;
        }
        // The worst case is 3 bytes per char plus the 4-byte prefix, so the loop needs no further
        // capacity checks.
        this.ensureCapacity((length * 3) + 4);
        int i = this.position;
        int i2 = i + 4;
        this.position = i2;
        byte[] bArr = (byte[]) this.storage;
        int offset = i2;
        for (int i3 = 0; i3 < length; i3++) {
            char charAt = string.charAt(i3);
            if (charAt < 128) {
                bArr[offset] = (byte) charAt;
                offset++;
            } else if (charAt < 2048) {
                // '?' is 63, the low six-bit mask; 'é' (233) encodes as 0xC3 then 0xA9.
                bArr[offset] = (byte) ((charAt >>> 6) | 192);
                bArr[offset + 1] = (byte) ((charAt & '?') | 128);
                offset += 2;
            } else {
                // Surrogates: encode the whole string with the charset instead
                if (55296 <= charAt && charAt < 57344) {
                    // Rewinds to just past the prefix so the charset output overwrites what the
                    // loop wrote; getBytes turns surrogate pairs into 4-byte sequences.
                    this.position = i2;
                    byte[] bytes = string.getBytes(TextEncodings.UTF_8);
                    ensureCapacity(bytes.length);
                    System.arraycopy(bytes, 0, (byte[]) this.storage, this.position, bytes.length);
                    this.position += bytes.length;
                    this.putIntAt(i, bytes.length);
                    return;
                }
                bArr[offset] = (byte) ((charAt >>> 12) | 224);
                bArr[offset + 1] = (byte) (((charAt >>> 6) & 63) | 128);
                bArr[offset + 2] = (byte) ((charAt & '?') | 128);
                offset += 3;
            }
        }
        this.position = offset;
        // The prefix counts encoded bytes, not chars, so "é" gets length 2.
        this.putIntAt(i, offset - i2);
    }

    /**
     * Doubles the array until position plus i fits and keeps its contents. For example, position
     * 6, i 4 and an 8-byte array give a target of 10 and a 16-byte array.
     */
    public void ensureCapacity(int i) {
        int i2 = this.position + i;
        byte[] bArr = (byte[]) this.storage;
        if (i2 > bArr.length) {
            int length = bArr.length;
            while (length < i2) {
                length <<= 1;
            }
            this.storage = Arrays.copyOf((byte[]) this.storage, length);
        }
    }

    /**
     * Drops entries whose bitmaps were collected, removes keys left with no live entry, and resets
     * the call counter.
     */
    public void trimCache() {
        this.position = 0;
        Iterator it = ((LinkedHashMap) this.storage).values().iterator();
        while (it.hasNext()) {
            ArrayList arrayList = (ArrayList) it.next();
            if (arrayList.size() <= 1) {
                CacheEntry cacheEntry = (CacheEntry) CollectionUtils3.firstOrNull(arrayList);
                if (cacheEntry == null) {
                    it.remove();
                } else {
                    Reference reference = cacheEntry.ref;
                    Bitmap bitmap = null;
                    if (reference != null) {
                        bitmap = (Bitmap) reference.get();
                    }
                    if (bitmap == null) {
                        it.remove();
                    }
                }
            } else {
                int size = arrayList.size();
                int i = 0;
                // i counts removals and pulls the read index back after each one. For [cleared,
                // live, cleared] it removes index 0, keeps the live entry, then removes index 1.
                for (int i2 = 0; i2 < size; i2++) {
                    if (((CacheEntry) arrayList.get(i2 - i)).ref.get() == null) {
                        arrayList.remove(i2 - i);
                        i++;
                    }
                }
                if (arrayList.isEmpty()) {
                    it.remove();
                }
            }
        }
    }

    /**
     * Returns the first entry under the key whose bitmap is still reachable, with its metadata, or
     * null if the key is absent or all its bitmaps were collected.
     */
    @Override
    public synchronized CachedBitmap createFrame(CacheKey cacheKey) {
        ArrayList list = (ArrayList) ((LinkedHashMap) this.storage).get(cacheKey);
        if (list == null) {
            return null;
        }
        CachedBitmap cachedBitmap = null;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            CacheEntry cacheEntry = (CacheEntry) list.get(i);
            Bitmap bitmap = (Bitmap) cacheEntry.ref.get();
            CachedBitmap cachedBitmap2 = bitmap != null ? new CachedBitmap(bitmap, cacheEntry.metadata) : null;
            if (cachedBitmap2 != null) {
                cachedBitmap = cachedBitmap2;
                break;
            }
        }
        // The old count is compared, so counts 0 to 9 pass and 10 triggers a trim, which resets
        // the count; onFrameReady shares this counter.
        if (this.position++ >= 10) {
            this.trimCache();
        }
        return cachedBitmap;
    }

    @Override
    public synchronized void onComplete() {
        this.position = 0;
        ((LinkedHashMap) this.storage).clear();
    }

    /**
     * Adds a weak entry for the bitmap and keeps each key's list in descending frameCount order.
     */
    @Override
    public synchronized void onFrameReady(CacheKey cacheKey, Bitmap bitmap, java.util.Map map, int frameCount) {

        LinkedHashMap linkedHashMap = (LinkedHashMap) storage;
        Object obj = linkedHashMap.get(cacheKey);
        if (obj == null) {
            obj = new ArrayList();
            linkedHashMap.put(cacheKey, obj);
        }
        ArrayList arrayList = (ArrayList) obj;
        int identityHashCode = System.identityHashCode(bitmap);
        CacheEntry cacheEntry = new CacheEntry(identityHashCode, new WeakReference(bitmap), map, frameCount);
        int i = 0;
        // Stops at the first entry whose order is at or below frameCount: if that entry holds the
        // same bitmap it is replaced, otherwise the new entry goes in front of it. Orders [5, 3,
        // 1] with frameCount 3 and a new bitmap give [5, 3 new, 3, 1]. If no entry qualifies, the
        // new one is appended.
        while (true) {
            if (i >= arrayList.size()) {
                arrayList.add(cacheEntry);
                break;
            }
            CacheEntry cacheEntry2 = (CacheEntry) arrayList.get(i);
            if (frameCount < cacheEntry2.order) {
                i++;
                continue;
            }
            if (cacheEntry2.hash == identityHashCode && cacheEntry2.ref.get() == bitmap) {
                arrayList.set(i, cacheEntry);
            } else {
                arrayList.add(i, cacheEntry);
            }
            break;
        }
        if (this.position++ >= 10) {
            this.trimCache();
        }
    }

    /**
     * Levels of 10 or more prune the cache, except exactly 20.
     */
    @Override
    public synchronized void onProgress(int i) {

        if (i >= 10 && i != 20) {
            trimCache();
        }
    }
}
