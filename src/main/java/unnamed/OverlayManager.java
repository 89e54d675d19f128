/*
 * Builds a frame container on the app context and lays it full-size over the top activity's
 * content when shown. Hiding detaches it, so the next show adds it to whichever activity is then
 * on top.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ActivityUtils;

/**
 * An overlay container (for floating ads) laid over the top activity's content.
 */
public final class OverlayManager {
    public static final OverlayManager INSTANCE = new OverlayManager();

    public ViewGroup createContainer() {
        return new FrameLayout(AppContextProvider.getContext());
    }

    public void showContainer(ViewGroup container) {
        Activity activity = ActivityUtils.getTopActivity();
        // A container that already has a parent is not added again, since a view takes one parent;
        // with no top activity it is only made visible.
        if (container.getParent() == null && activity != null) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        container.setVisibility(View.VISIBLE);
    }

    public void hideContainer(ViewGroup container) {
        // Hidden before removal, so a container still attached elsewhere stays invisible.
        container.setVisibility(View.GONE);
        if (container.getParent() instanceof ViewGroup) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
    }
}
