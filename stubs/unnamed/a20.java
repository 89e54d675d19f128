package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.util.Util;

/**
 * Stand-in for Glide's Util under its renamed name (and renamed members): hands on to it.
 */
public final class a20 {

    /** getBitmapByteSize */
    public static int o000Oooo(Bitmap bitmap) {
        return Util.getBitmapByteSize(bitmap);
    }
}
