package unnamed;

/**
 * A TVHeadend server: the normalized base URL (scheme, host, port, no trailing slash) and the
 * trimmed credentials; an empty username means no basic auth.
 */
public final class TvhConnection {
    public final String baseUrl;
    public final String username;
    public final String password;

    public TvhConnection(String baseUrl, String username, String password) {
        this.baseUrl = baseUrl;
        this.username = username;
        this.password = password;
    }
}
