/*
 * Unchecked exception holding an OkHttp response, its message built from status code and text.
 */
package unnamed;

public final class HttpException extends RuntimeException {

    private final okhttp3.Response response;

    public HttpException(okhttp3.Response response) {
        super("HTTP " + response.code() + ": " + response.message());
        this.response = response;
    }
}
