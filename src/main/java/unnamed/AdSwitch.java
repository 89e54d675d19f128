package unnamed;

/**
 * Whether the app shows ads.
 */
public final class AdSwitch {
    public static final AdSwitch INSTANCE = new AdSwitch();
    public boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }
}
