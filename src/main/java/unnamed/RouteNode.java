/*
 * Builds a trie over the codepoints of TypefaceEmojiRasterizer values, one level per codepoint.
 */
package unnamed;

import android.util.SparseArray;

public final class RouteNode {
   public final SparseArray children;
   public androidx.emoji2.text.TypefaceEmojiRasterizer route;

   public RouteNode(int capacity) {
      this.children = new SparseArray(capacity);
   }

   /**
    * Recurses from startLevel to endLevel inclusive, creating missing children with capacity 1.
    * For example, with codepoints [a, b], insert(fn, 0, 1) makes or reuses child a, then a's child
    * b, and sets b.route to fn, replacing any earlier value.
    */
   public final void insert(androidx.emoji2.text.TypefaceEmojiRasterizer fn, int startLevel, int endLevel) {
      int key = fn.getCodepointAt(startLevel);
      SparseArray children = this.children;
      RouteNode child;
      if (children == null) {
         child = null;
      } else {
         child = (RouteNode) children.get(key);
      }

      if (child == null) {
         child = new RouteNode(1);
         children.put(fn.getCodepointAt(startLevel), child);
      }

      if (endLevel > startLevel) {
         child.insert(fn, startLevel + 1, endLevel);
      } else {
         child.route = fn;
      }

   }
}
