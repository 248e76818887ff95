/*
 * Serializable Guava Supplier whose get builds a new, separate ArrayList with initial capacity 2
 * on every call, so callers never share a list.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

public final class ArrayListSupplier implements com.google.common.base.Supplier, Serializable {
   private final int expectedValuesPerKey;

   public ArrayListSupplier() {
      UiUtils.checkNonNegative(2, "expectedValuesPerKey");
      this.expectedValuesPerKey = 2;
   }

   @Override
   public final Object get() {
      return (new ArrayList<>(this.expectedValuesPerKey));
   }
}
