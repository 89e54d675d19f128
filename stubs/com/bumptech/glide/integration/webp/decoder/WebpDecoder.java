package com.bumptech.glide.integration.webp.decoder;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.Registry;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.model.UnitModelLoader;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.nio.ByteBuffer;

/**
 * Stand-in for glide-webp's WebpDecoder. Decoding WebP is native, so this holds the frames and
 * delays it is given and steps through them. registerComponents does what the webp integration's
 * Glide module does at Glide's start: a request for a WebpDecoder gives its current frame as a Bitmap.
 */
public class WebpDecoder {
    private ByteBuffer data;
    private Bitmap[] frames;
    private final int[] delays;
    private final int loopCount;
    private final WebpFrameCacheStrategy cacheStrategy = WebpFrameCacheStrategy.AUTO;
    private int framePointer = -1;

    public WebpDecoder(ByteBuffer data, Bitmap[] frames, int[] delays, int loopCount) {
        this.data = data;
        this.frames = frames;
        this.delays = delays;
        this.loopCount = loopCount;
    }

    public int getByteSize() {
        return data.limit();
    }

    public int getFrameCount() {
        return frames.length;
    }

    public void resetFrameIndex() {
        framePointer = -1;
    }

    /** The delay of the frame shown now. */
    public int getNextDelay() {
        if (frames.length == 0 || framePointer < 0) {
            return 0;
        }
        return delays[framePointer];
    }

    public void advance() {
        framePointer = (framePointer + 1) % frames.length;
    }

    public int getCurrentFrameIndex() {
        return framePointer;
    }

    public WebpFrameCacheStrategy getCacheStrategy() {
        return cacheStrategy;
    }

    public int getLoopCount() {
        return loopCount;
    }

    public ByteBuffer getData() {
        return data;
    }

    public void clear() {
        frames = new Bitmap[0];
        data = null;
        framePointer = -1;
    }

    /** A copy of the current frame, for Glide to own. */
    public Bitmap getNextFrame() {
        Bitmap frame = frames[framePointer];
        return frame.copy(frame.getConfig(), true);
    }

    public static void registerComponents(final com.bumptech.glide.Glide glide, Registry registry) {
        registry.append(WebpDecoder.class, WebpDecoder.class, UnitModelLoader.Factory.<WebpDecoder>getInstance())
                .append(Registry.BUCKET_BITMAP, WebpDecoder.class, Bitmap.class,
                        new ResourceDecoder<WebpDecoder, Bitmap>() {
                            @Override
                            public boolean handles(@NonNull WebpDecoder source, @NonNull Options options) {
                                return true;
                            }

                            @Override
                            public Resource<Bitmap> decode(@NonNull WebpDecoder source, int width, int height,
                                                           @NonNull Options options) {
                                return BitmapResource.obtain(source.getNextFrame(), glide.getBitmapPool());
                            }
                        });
    }
}
