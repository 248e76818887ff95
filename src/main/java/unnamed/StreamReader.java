/*
 * Declares a positional byte read into a caller-supplied buffer, returning an int.
 */
package unnamed;

public interface StreamReader {
    int read(int position, int length, byte[] buffer);
}
