/*
 * Hands out ConfigFetcher's queue, so ProtoRequest and the config requests share one queue.
 */
package unnamed;

import android.content.Context;

import com.android.volley.RequestQueue;

public final class RequestQueueProvider {
    /** The SDK's one Volley queue. */
    public static RequestQueue getRequestQueue(Context context) {
        return ConfigFetcher.getQueue(context);
    }
}
