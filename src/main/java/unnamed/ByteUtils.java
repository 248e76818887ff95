package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

/**
 * Static utility methods pertaining to byte sequences.
 */
public abstract class ByteUtils {

  /**
   * A reusable instance of the UTF-8 charset.
   */
  public static final Charset UTF8;


  /**
   * The empty byte array.
   */
  public static final byte[] EMPTY_BYTES;

  static {
    Charset.forName("US-ASCII");
    UTF8 = Charset.forName("UTF-8");
    Charset.forName("ISO-8859-1");
    EMPTY_BYTES = new byte[0];
    ByteBuffer.wrap(EMPTY_BYTES);
    InputReader.newInstance(EMPTY_BYTES, 0, 0, false);
  }

  /**
   * Checks an object reference that is expected to be non-null.
   *
   * @param obj           an {@code object} reference that should not be {@code null}
   * @param exceptionName message of the exception thrown when {@code obj} is {@code null}
   */
  public static void checkNotNull(Object obj, String exceptionName) {
    if (obj == null) {
      throw new NullPointerException(exceptionName);
    }
  }

  /**
   * Hash a long value.
   */
  public static int hashLong(long v) {
    return (int) (v ^ (v >>> 32));
  }
}
