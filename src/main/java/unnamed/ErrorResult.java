package unnamed;

/** A backup that could not be read; message says why (shown to the user). */
public final class ErrorResult extends JsonResult {
    public final String message;

    public ErrorResult(String message) {
        this.message = message;
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj || (obj instanceof ErrorResult && message.equals(((ErrorResult) obj).message));
    }

    @Override
    public int hashCode() {
        return message.hashCode();
    }

    @Override
    public String toString() {
        return "Error(message=" + message + ")";
    }
}
