/*
 * Thin wrappers over the platform Toast: makeText passes its arguments through unchanged, and show
 * turns a flag into the long or short duration.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {
    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }

    public static void show(Context context, CharSequence text, boolean longDuration) {
        makeText(context, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
