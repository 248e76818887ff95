package unnamed;

/**
 * The login of an Xtream Codes server: its base URL (no trailing slash) and the user's
 * credentials, as sent with every player_api.php request.
 */
public final class XtreamAccount {
    public final String serverUrl;
    public final String username;
    public final String password;

    public XtreamAccount(String serverUrl, String username, String password) {
        this.serverUrl = serverUrl;
        this.username = username;
        this.password = password;
    }
}
