/*
 * An immutable pair of an enabled flag and a long interval, both set once in the constructor.
 */
package unnamed;

public final class CarrierConfig {
    public final boolean enabled;
    public final long interval;

    public CarrierConfig(boolean enabled, long interval) {
        this.enabled = enabled;
        this.interval = interval;
    }
}
