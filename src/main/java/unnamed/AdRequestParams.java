package unnamed;

/**
 * The app's parameters of one ad request, handed to the ad network's provider.
 */
public class AdRequestParams {
}
