package unnamed;

/**
 * The support log could not be exported; message is shown to the user.
 */
public final class ExportError extends ExportResult {
    public final String message;

    public ExportError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "ExportError(message=" + message + ")";
    }
}
