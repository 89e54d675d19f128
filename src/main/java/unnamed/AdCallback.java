package unnamed;

/**
 * Told how an ad network's ad loads and shows.
 */
public interface AdCallback {
    void onAdLoaded();

    void onAdFailed(String message);

    void onAdShowed();
}
