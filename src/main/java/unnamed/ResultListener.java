package unnamed;

import java.util.HashMap;

/**
 * Takes the loaded ads not yet reported.
 */
public interface ResultListener {
    void onAdsLoaded(HashMap<Integer, AdCandidate> res);
}
