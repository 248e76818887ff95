/*
 * Entry view that reads through to the multimap it wraps. Iteration, membership and size each
 * query the multimap on every call and copy nothing, so changes made to the multimap appear here.
 */
package unnamed;

import com.google.j2objc.annotations.Weak;

/**
 * Entry view of a multimap, backed by the multimap itself.
 */
public final class MultimapEntries extends EntriesBase {
  @Weak final MultimapBase multimap;

  public MultimapEntries(MultimapBase multimap) {
    this.multimap = multimap;
  }

  @Override
  public final ReadOnlyIterator iterator() {
    return new EntryIterator(multimap);
  }

  @Override
  public final boolean contains(Object o) {
    // Anything that is not a Map.Entry is never contained; for an entry, both the key and the
    // value must match.
    if (o instanceof java.util.Map.Entry) {
      java.util.Map.Entry<?, ?> entry = (java.util.Map.Entry<?, ?>) o;
      return multimap.containsEntry(entry.getKey(), entry.getValue());
    }
    return false;
  }

  @Override
  public final int size() {
    // Reads the multimap's totalSize field on each call instead of counting the entries.
    return multimap.totalSize;
  }

  @Override
  public Object writeReplace() {
    return super.writeReplace();
  }

  private static final long serialVersionUID = 0;
}
