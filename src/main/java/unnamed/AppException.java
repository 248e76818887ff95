/*
 * Exception subclass offering a no-argument and a message constructor.
 */
package unnamed;

public final class AppException extends DataFormatException2 {
    private static final long serialVersionUID = 3;

    public AppException() {
    }

    public AppException(String s) {
        super(s);
    }
}
