package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.Registry;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.model.UnitModelLoader;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.integration.webp.decoder.WebpFrameCacheStrategy;

import java.nio.ByteBuffer;

/**
 * Stand-in for glide-webp's WebpDecoder (renamed members). Decoding WebP is native, so this holds
 * the frames and delays it is given and steps through them. registerComponents does what the webp
 * integration does for Glide: a request for a WebpDecoder gives its current frame as a Bitmap.
 */
public class WebpDecoder {
    private ByteBuffer data;
    private Bitmap[] frames;
    private final int[] delays;
    private final int loopCount;
    private final WebpFrameCacheStrategy cacheStrategy = WebpFrameCacheStrategy.oooo0OoO_3;
    private int framePointer = -1;

    public WebpDecoder(ByteBuffer data, Bitmap[] frames, int[] delays, int loopCount) {
        this.data = data;
        this.frames = frames;
        this.delays = delays;
        this.loopCount = loopCount;
    }

    /** getByteSize */
    public int oO0000O0() {
        return data.limit();
    }

    /** getFrameCount */
    public int o00oo0() {
        return frames.length;
    }

    /** resetFrameIndex */
    public void o000Oooo() {
        framePointer = -1;
    }

    /** getNextDelay: the delay of the frame shown now */
    public int ooO0oo0o() {
        if (frames.length == 0 || framePointer < 0) {
            return 0;
        }
        return delays[framePointer];
    }

    /** advance */
    public void oooo0OoO() {
        framePointer = (framePointer + 1) % frames.length;
    }

    /** getCurrentFrameIndex */
    public int oO0OoOO() {
        return framePointer;
    }

    /** getCacheStrategy */
    public WebpFrameCacheStrategy oO0o0oo() {
        return cacheStrategy;
    }

    /** getLoopCount */
    public int oOo000OO() {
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

    static void registerComponents(final com.bumptech.glide.Glide glide, Registry registry) {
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
