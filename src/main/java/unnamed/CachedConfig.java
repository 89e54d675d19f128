package unnamed;

/**
 * The ad config kept in the app's preferences with the time it was saved.
 */
public final class CachedConfig {
    public final AdConfig data;
    public final long timestamp;

    public CachedConfig(AdConfig data, long timestamp) {
        this.data = data;
        this.timestamp = timestamp;
    }
}
