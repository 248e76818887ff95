/*
 * Steps through characters from start toward end, end included, moving by step, and hands each one
 * back as a boxed Character. Whether the range is empty is decided once, in the constructor. From
 * then on, next() advances until it returns end and then clears hasMore.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class CharRangeIterator implements Iterator, kotlin.jvm.internal.markers.KMappedMarker {
  public boolean hasMore;
  public final int step;
  public int next;
  public final int end;

  public CharRangeIterator(char start, char end, int step) {
    this.step = step;
    this.end = end;
    // A positive step needs start <= end, and any other step needs start >= end. For example, 'a'
    // to 'c' with step -1 yields nothing.
    boolean hasElements = step > 0 ? StringUtils.compare(start, end) <= 0 : StringUtils.compare(start, end) >= 0;
    this.hasMore = hasElements;
    this.next = hasElements ? start : end;
  }

  public boolean hasNext() {
    return hasMore;
  }

  public Object next() {
    int value = next;
    if (value == end) {
      // Reaching end a second time throws, because hasMore is already false.
      if (!hasMore) throw new NoSuchElementException();
      hasMore = false;
    } else {
      next = value + step;
    }
    return Character.valueOf((char) value);
  }

  public void remove() {
    throw new UnsupportedOperationException("Operation is not supported for read-only collection");
  }
}
