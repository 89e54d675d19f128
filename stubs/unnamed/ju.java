package unnamed;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Stand-in for Glide's DiskCacheStrategy under its renamed name (and renamed members): holds
 * Glide's own strategy.
 */
public final class ju {
    /** NONE */
    public static final ju oooo0OoO = new ju(DiskCacheStrategy.NONE);

    public final DiskCacheStrategy strategy;

    private ju(DiskCacheStrategy strategy) {
        this.strategy = strategy;
    }
}
