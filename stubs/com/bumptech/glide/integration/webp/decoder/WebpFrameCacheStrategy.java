package com.bumptech.glide.integration.webp.decoder;

/**
 * Stand-in for glide-webp's WebpFrameCacheStrategy: whether the decoded frames
 * skip Glide's memory cache.
 */
public final class WebpFrameCacheStrategy {
    public static final WebpFrameCacheStrategy AUTO = new WebpFrameCacheStrategy(false);

    private final boolean noCache;

    private WebpFrameCacheStrategy(boolean noCache) {
        this.noCache = noCache;
    }

    public boolean noCache() {
        return noCache;
    }
}
