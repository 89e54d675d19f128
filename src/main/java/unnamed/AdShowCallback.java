package unnamed;

/**
 * Told when a presenter shows its ad; hands the show on to the ad's callback, then runs its
 * follow-up.
 */
public class AdShowCallback {
    public final AdCallback callback;
    public final Runnable onShown;

    public AdShowCallback(AdCallback callback, Runnable onShown) {
        this.callback = callback;
        this.onShown = onShown;
    }

    public void onAdShowed() {
        if (callback != null) {
            callback.onAdShowed();
        }
        if (onShown != null) {
            onShown.run();
        }
    }
}
