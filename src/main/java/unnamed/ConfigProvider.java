package unnamed;

/**
 * The app's answers to the SDK's config start: whether the SDK's config may be set up at all, and
 * whether the position fetch is held back.
 */
public class ConfigProvider {
    public boolean configReady = true;
    public boolean fetchLocked;

    public boolean isConfigReady() {
        return configReady;
    }

    public boolean isFetchLocked() {
        return fetchLocked;
    }
}
