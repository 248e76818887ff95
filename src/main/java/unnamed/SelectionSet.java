/*
 * Contract for a set of SortKey entries carrying float weights, readable by key or by index from 0
 * to size() minus one.
 */
package unnamed;

public interface SelectionSet {
   float getIntensity(SortKey key, boolean flag);

   void setIntensity(SortKey key, float value);

   float getLevel(LinearSolverRow row, boolean flag);

   void setDefault(float value);

   float getWeight(SortKey key);

   float getWeightAt(int index);

   SortKey getItemAt(int index);

   boolean contains(SortKey key);

   void setWeight(SortKey key, float weight, boolean flag);

   int size();

   void clear();

   void invert();
}
