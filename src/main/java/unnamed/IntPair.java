/*
 * Holds two ints as a fixed pair for the PairContract interface.
 */
package unnamed;

public final class IntPair implements PairContract {
  public final int first;
  public final int second;

  public IntPair(int first, int second) {
    this.first = first;
    this.second = second;
  }
}
