package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds the SDK's loaded ads not yet reported; {@link #poll()} hands them to its listener.
 */
public class EventHelper {
    private static final List<AdCandidate> loaded = new ArrayList<>();
    public final ResultListener listener;

    public EventHelper(ResultListener listener) {
        this.listener = listener;
    }

    /** The SDK tells of an ad it loaded. */
    public static void add(AdCandidate candidate) {
        synchronized (loaded) {
            loaded.add(candidate);
        }
    }

    public void poll() {
        HashMap<Integer, AdCandidate> res = new HashMap<>();
        synchronized (loaded) {
            for (AdCandidate candidate : loaded) {
                if (!candidate.consumed) {
                    res.put(res.size(), candidate);
                }
            }
            loaded.clear();
        }
        listener.onAdsLoaded(res);
    }
}
