package unnamed;

/**
 * One ArtworkCache entry: the last cover URL that loaded for a title and when it was stored
 * (epoch ms), which drives the TTL and the eviction order.
 */
public final class Counter {
    public final String url;
    public final long timestamp;

    public Counter(String url, long timestamp) {
        this.url = url;
        this.timestamp = timestamp;
    }
}
