package unnamed;

import okhttp3.OkHttpClient;

/**
 * The app's shared OkHttpClient for playlist, portal and stream requests. Clients with their own
 * settings are derived from it with newBuilder(), so they share its connection pool and threads.
 */
public final class HttpClients {
    private static volatile OkHttpClient shared;

    private HttpClients() {
    }

    public static OkHttpClient shared() {
        OkHttpClient client = shared;
        if (client == null) {
            synchronized (HttpClients.class) {
                client = shared;
                if (client == null) {
                    client = new OkHttpClient.Builder().build();
                    shared = client;
                }
            }
        }
        return client;
    }
}
