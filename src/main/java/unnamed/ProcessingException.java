/*
 * Subtype of DataFormatException2 that carries only a message.
 */
package unnamed;

public final class ProcessingException extends DataFormatException2 {
    private static final long serialVersionUID = 3;

    public ProcessingException(String str) {
        super(str);
    }
}
