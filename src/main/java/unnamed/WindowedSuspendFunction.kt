/*
 * Lazily yields windows of size elements that start every step elements of the iterator. When step
 * is at least size, one list is filled, yielded and followed by skipped elements. Otherwise a ring
 * buffer keeps the overlap and drops step elements from its front after each full window.
 * partialWindows also yields shorter trailing windows, and reuseBuffer yields the same mutable
 * buffer each time.
 */
package unnamed

import java.util.ArrayList
import java.util.Arrays

internal fun <T> windowedSequence(
    iterator: Iterator<T>,
    size: Int,
    step: Int,
    partialWindows: Boolean = false,
    reuseBuffer: Boolean = false
): Sequence<List<T>> = sequence {
    // Anfangskapazität auf 1024 begrenzen
    val bufferInitialCapacity = if (size <= 1024) size else 1024
    
    // For example, size 3 and step 5 give gap 2, so elements 0 to 2 form a window, 3 and 4 are
    // skipped, and 5 to 7 form the next window.
    val gap = step - size
    if (gap >= 0) {
        // 🧹 Special logic for step >= size (skipping elements)
        var buffer = ArrayList<T>(bufferInitialCapacity)
        var skip = 0
        for (element in iterator) {
            if (skip > 0) {
                skip--
                continue
            }
            buffer.add(element)
            if (buffer.size == size) {
                yield(buffer)
                if (reuseBuffer) {
                    buffer.clear()
                } else {
                    buffer = ArrayList<T>(size)
                }
                skip = gap
            }
        }
        // A trailing window shorter than size is yielded only with partialWindows.
        if (buffer.isNotEmpty() && (partialWindows || buffer.size == size)) {
            yield(buffer)
        }
        return@sequence
    }
    
    // Default logic for step < size (overlapping windows)
    var ring = RingBuffer<T>(0, arrayOfNulls<Any?>(bufferInitialCapacity))
    for (element in iterator) {
        if (ring.size == ring.capacity) {
            throw IllegalStateException("ring buffer is full")
        }
        ring.buffer[(ring.startIndex + ring.size) % ring.capacity] = element
        ring.size++
        if (ring.size == ring.capacity) {
            if (ring.size < size) {
                // Ringpuffer wird bis zur Fenstergröße vergrößert
                var newCapacity = size
                // Growth adds about half the capacity plus one but never passes size. For size
                // 2000 the capacity goes from 1024 to 1537, then to 2000.
                val grown = ring.capacity + (ring.capacity shr 1) + 1
                if (grown <= newCapacity) {
                    newCapacity = grown
                }
                val newBuffer = if (ring.startIndex == 0) {
                    Arrays.copyOf(ring.buffer, newCapacity)
                } else {
                    ring.toArray(arrayOfNulls<Any?>(newCapacity))
                }
                ring = RingBuffer<T>(ring.size, newBuffer)
                continue
            }
            yield(if (reuseBuffer) ring else ArrayList(ring))
            // Dropping step from the front leaves size minus step elements to overlap with the
            // next window.
            ring.removeFirst(step)
        }
    }
    
    if (!partialWindows) {
        return@sequence
    }
    // Each further window is step elements shorter.
    while (ring.size > step) {
        yield(if (reuseBuffer) ring else ArrayList(ring))
        ring.removeFirst(step)
    }
    if (!ring.isEmpty()) {
        yield(ring)
    }
}
