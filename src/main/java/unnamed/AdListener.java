package unnamed;

/**
 * Told of each ad event the monitor sees.
 */
public interface AdListener {
    void onAdEvent(int adType, double profit, long requestId);
}
