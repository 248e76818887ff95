/*
 * IOException subtype with an optional message, caught wherever IOException is.
 */
package unnamed;

import java.io.IOException;

public class DataFormatException2 extends IOException {
  private static final long serialVersionUID = 3L;

  public DataFormatException2() {}

  public DataFormatException2(String message) {
    super(message);
  }
}
