package unnamed;

import android.content.Context;

/**
 * Records a screen's event; hands on to {@link Analytics}.
 */
public final class EventTracker {
    public static void track(Context context, String event) {
        Analytics.track(event, context == null ? null : context.getClass().getSimpleName());
    }
}
