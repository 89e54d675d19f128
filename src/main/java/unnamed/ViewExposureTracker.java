/*
 * Contract for attaching with a Context, receiving a clip rectangle and visibility, cancelling,
 * and releasing.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;

public interface ViewExposureTracker {
    void attach(Context context);

    void setVisibleRect(Rect clipRect, int visibility);

    void cancel();

    void release();
}
