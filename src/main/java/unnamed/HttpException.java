package unnamed;

public final class HttpException extends RuntimeException {

    private final HttpResponse response;

    public HttpException(HttpResponse response) {
        // Message has the form "HTTP <code>: <message>", e.g. "HTTP 404: Not Found".
        super("HTTP " + response.statusCode + ": " + response.statusMessage);
        this.response = response;
    }
}
