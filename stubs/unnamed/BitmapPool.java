package unnamed;

import android.graphics.Bitmap;

/**
 * Stand-in for Glide's BitmapPool under its renamed name (and renamed members): hands on to it.
 */
public final class BitmapPool {
    public final com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool;

    public BitmapPool(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool) {
        this.pool = pool;
    }

    /** put */
    public void oooo0OoO(Bitmap bitmap) {
        pool.put(bitmap);
    }
}
