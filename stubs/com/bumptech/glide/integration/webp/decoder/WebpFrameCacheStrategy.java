package com.bumptech.glide.integration.webp.decoder;

/**
 * Stand-in for glide-webp's WebpFrameCacheStrategy (renamed members): whether the decoded frames
 * skip Glide's memory cache.
 */
public final class WebpFrameCacheStrategy {
    /** AUTO */
    public static final WebpFrameCacheStrategy oooo0OoO_3 = new WebpFrameCacheStrategy(false);

    private final boolean noCache;

    private WebpFrameCacheStrategy(boolean noCache) {
        this.noCache = noCache;
    }

    /** noCache */
    public boolean oOo000OO() {
        return noCache;
    }
}
