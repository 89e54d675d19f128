package unnamed;

/**
 * Posted when an ad config is applied (null when there is none).
 */
public class ConfigUpdateEvent {
    public final AdConfig config;

    public ConfigUpdateEvent(AdConfig config) {
        this.config = config;
    }
}
