package unnamed;

/**
 * Why an ad could not be shown.
 */
public class AdError {
    public final String message;

    public AdError(String message) {
        this.message = message;
    }
}
