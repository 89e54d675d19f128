package unnamed;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;

/**
 * Stand-in for Glide's CustomTarget under its renamed name (and renamed members): Glide's own
 * target, whose callbacks it hands on under the renamed names.
 */
public abstract class z00<T> extends CustomTarget<T> {

    public abstract void onResourceReady(T resource, @Nullable Transition<? super T> transition);

    /** onLoadCleared */
    public abstract void ooO0oo0o(@Nullable Drawable placeholder);

    @Override
    public void onResourceReady(T resource,
                                @Nullable com.bumptech.glide.request.transition.Transition<? super T> transition) {
        Transition<? super T> renamed = transition == null ? null : transition::transition;
        onResourceReady(resource, renamed);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        ooO0oo0o(placeholder);
    }
}
