package unnamed;

import android.content.Context;

/**
 * Stand-in for Glide under its renamed name (and renamed members): hands on to
 * com.bumptech.glide.Glide. Getting it also registers the webp frame pieces with Glide's registry,
 * as the webp integration's module does at Glide's start.
 */
public final class Glide {
    private static com.bumptech.glide.Glide registered;

    public final com.bumptech.glide.Glide glide;

    private Glide(com.bumptech.glide.Glide glide) {
        this.glide = glide;
    }

    public static synchronized Glide get(Context context) {
        com.bumptech.glide.Glide glide = com.bumptech.glide.Glide.get(context);
        if (registered != glide) {
            WebpDecoder.registerComponents(glide, glide.getRegistry());
            registered = glide;
        }
        return new Glide(glide);
    }

    /** getBitmapPool */
    public BitmapPool ooO0oo0o() {
        return new BitmapPool(glide.getBitmapPool());
    }

    /** getContext */
    public Context oO0OoOO() {
        return glide.getContext();
    }

    /** with(Context) */
    public static RequestManager o000oOoO(Context context) {
        return new RequestManager(com.bumptech.glide.Glide.with(context));
    }
}
