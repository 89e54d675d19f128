/*
 * Plays an animated WebP by decoding one frame at a time through Glide and handing each frame to
 * the listeners on a Handler. The first subscribe calls start, which calls scheduleNextFrame. That
 * method advances the decoder, computes when the next frame is due and requests that frame's
 * bitmap into a FrameTarget. The target posts message 1 at the due time, and the handler callback
 * runs onFrameReady. onFrameReady swaps in the new target, notifies the listeners, posts message 2
 * to release the previous target and schedules the following frame. The running, loadPending,
 * firstFrameRequested, pendingTarget and cleared flags shared across these methods decide whether
 * an arriving frame is shown, parked or released.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.integration.webp.decoder.WebpDecoder;
import com.bumptech.glide.integration.webp.decoder.WebpFrameCacheStrategy;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

public class WebpFrameLoader {

    /**
     * A memory-only Glide option, so it takes part in memory cache keys but not disk cache keys;
     * its default is AUTO.
     */
    public static final Option<WebpFrameCacheStrategy> cacheStrategy = Option
            .memory(
                    "com.bumptech.glide.integration.webp.decoder.WebpFrameLoader.CacheStrategy",
                    WebpFrameCacheStrategy.AUTO);

    public final BitmapPool bitmapPool;
    /**
     * Listeners are notified from the last added to the first.
     */
    public final List<FrameListener> listeners = new ArrayList<>();
    public final Handler handler;
    public final RequestManager requestManager;

    public boolean running = false;
    /**
     * Stays true from the moment a frame request is issued until onFrameReady runs, so
     * scheduleNextFrame never has two requests outstanding.
     */
    public boolean loadPending = false;
    /**
     * When true, the next scheduleNextFrame rewinds the decoder to its first frame, and a frame
     * that arrives while stopped is released instead of parked.
     */
    public boolean firstFrameRequested = false;
    public boolean cleared;
    public RequestBuilder<Bitmap> requestBuilder;
    /**
     * Holds the first-frame bitmap passed to initialize until recycleCurrentFrame hands it to the
     * bitmap pool.
     */
    public Bitmap currentFrame;

    public FrameTarget currentTarget;
    @Nullable
    public Cancelable canceller;

    public final WebpDecoder frameReader;

    public Transformation<Bitmap> frameTransformation;

    public int frameByteCount;
    public int frameWidth;
    public int frameHeight;

    /**
     * nextTarget is the request in flight, currentTarget holds the displayed frame, and
     * pendingTarget holds a frame that arrived while stopped.
     */
    public FrameTarget nextTarget;
    public FrameTarget pendingTarget;

    public WebpFrameLoader(Glide glide, WebpDecoder frameReader, int fixWidth,
                           int fixHeight, Transformation<Bitmap> frameTransformation,
                           Bitmap firstFrameBitmap) {
        // Passes a null handler, so the other constructor builds the main-looper handler with
        // FrameHandlerCallback; frames are requested at fixWidth by fixHeight.
        this(glide.getBitmapPool(),
                Glide.with(glide.getContext()), frameReader,
                null,
                createRequestBuilder(
                        Glide.with(glide.getContext()),
                        fixWidth, fixHeight), frameTransformation, firstFrameBitmap);
    }

    public WebpFrameLoader(BitmapPool bitmapPool,
                           RequestManager requestManager,
                           WebpDecoder frameReader,
                           Handler handler,
                           RequestBuilder<Bitmap> requestBuilder,
                           Transformation<Bitmap> firstFrameTransformation,
                           Bitmap firstFrameBitmap) {

        this.requestManager = requestManager;
        // With no handler given, messages go to the main looper; a caller-supplied handler must
        // route messages 1 and 2 back to onFrameReady and requestManager.clear itself.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper(), new FrameHandlerCallback());
        }
        this.bitmapPool = bitmapPool;
        this.handler = handler;
        this.requestBuilder = requestBuilder;
        this.frameReader = frameReader;
        // Must run after requestBuilder is set, because initialize applies the frame
        // transformation on top of it.
        initialize(firstFrameTransformation, firstFrameBitmap);
    }

    /**
     * Returns the first frame to the pool and stops playback before releasing the three targets
     * and the decoder. Setting cleared makes later frames get released on arrival and makes
     * subscribe throw, until start resets it.
     */
    public void clear() {
        listeners.clear();
        recycleCurrentFrame();
        stop();
        if (currentTarget != null) {
            requestManager.clear(currentTarget);
            currentTarget = null;
        }
        if (nextTarget != null) {
            requestManager.clear(nextTarget);
            nextTarget = null;
        }
        if (pendingTarget != null) {
            requestManager.clear(pendingTarget);
            pendingTarget = null;
        }
        this.frameReader.clear();

        cleared = true;
    }

    /**
     * Identifies a frame by the decoder object plus frame index, so each index gets its own
     * request signature; for example, frame 3 of decoder D gives FrameCacheKey(ObjectKey(D), 3).
     */
    public final Key createFrameTransformation(int frameIndex) {
        return new FrameCacheKey(new ObjectKey(frameReader), frameIndex);
    }

    public Bitmap getCurrentFrame() {
        return currentFrame;
    }

    public int getWidth() {
        return frameWidth;
    }

    public void onFrameReady(FrameTarget target) {
        if (this.canceller != null) {
            canceller.cancel();
        }

        loadPending = false;
        // After clear, an arriving frame is only released through message 2 and no further frame
        // is scheduled.
        if (cleared) {
            handler.obtainMessage(2, target).sendToTarget();
            return;
        }
        // While stopped, a frame is parked as pendingTarget so the next scheduleNextFrame can show
        // it without decoding it again, unless a restart from the first frame was requested.
        if (!running) {
            if (firstFrameRequested) {
                handler.obtainMessage(2, target).sendToTarget();
            } else {
                pendingTarget = target;
            }
            return;
        }
        // A target whose load was cleared has a null resource; the swap is skipped but the next
        // frame is still scheduled.
        if (target.getResource() != null) {
            recycleCurrentFrame();
            FrameTarget last = currentTarget;
            currentTarget = target;
            // A listener may unsubscribe during onFrame. Walking backwards with the catch keeps
            // notifying the rest: if the list shrinks from 3 to 1 at index 2, index 1 fails, is
            // caught, and index 0 is still notified.
            for (int i = listeners.size() - 1; i >= 0; i--) {
                try {
                    FrameListener cb = listeners.get(i);
                    if (cb != null) {
                        cb.onFrame();
                    }
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
            // The previous target is released through a posted message, so its clear runs after
            // this call returns, on the handler's thread.
            if (last != null) {
                handler.obtainMessage(2, last).sendToTarget();
            }
        }
        scheduleNextFrame();
    }

    public int getByteCount() {
        // Adds the decoder's own size to the first frame's bitmap size measured in initialize.
        return frameReader.getByteSize() + frameByteCount;
    }

    public int getFrameCount() {
        return frameReader.getFrameCount();
    }

    public int getHeight() {
        return frameHeight;
    }

    public final void scheduleNextFrame() {
        if (!running || loadPending) {
            return;
        }
        // Rewinding is only allowed with no parked frame, because a parked frame belongs to the
        // old position and would otherwise be shown out of order.
        if (firstFrameRequested) {
            Preconditions.checkArgument(pendingTarget == null,
                    "Pending target must be null when starting from the first frame");
            frameReader.resetFrameIndex();
            firstFrameRequested = false;
        }

        if (pendingTarget != null) {
            FrameTarget temp = pendingTarget;
            pendingTarget = null;
            onFrameReady(temp);
            return;
        }

        loadPending = true;
        // The delay is read before advance, and the due time uses uptimeMillis because
        // sendMessageAtTime uses that clock. With uptime 10000 and delay 100, the frame is posted
        // for 10100 even if decoding finishes sooner.
        int frameDelay = frameReader.getNextDelay();
        long targetTime = SystemClock.uptimeMillis() + frameDelay;
        frameReader.advance();
        final int frameIndex = frameReader.getCurrentFrameIndex();

        nextTarget = new FrameTarget(handler, frameIndex, targetTime);

        final WebpFrameCacheStrategy strategy = frameReader.getCacheStrategy();

        // The per-frame signature keeps Glide from treating different frames of the same decoder
        // as one request, and the decoder's cache strategy decides whether the memory cache is
        // skipped.
        RequestOptions key = RequestOptions
                .signatureOf(createFrameTransformation(frameIndex))
                .skipMemoryCache(strategy.noCache());

        requestBuilder
                .apply(key)
                .load(frameReader)
                .into(nextTarget);
    }

    public int getCurrentFrameIndex() {
        // Returns -1 until the first decoded frame has been shown.
        return currentTarget != null ? currentTarget.frameIndex : -1;
    }

    /**
     * Calling it again while running does nothing; otherwise it clears the cleared flag and issues
     * the first frame request.
     */
    public final void start() {
        if (running) {
            return;
        }
        running = true;
        cleared = false;
        scheduleNextFrame();
    }

    public Bitmap getDisplayedFrame() {
        // Falls back to the first frame from initialize until a decoded frame is current, and
        // returns null if that frame was already recycled and no target is current.
        return currentTarget != null ? currentTarget.getResource() : currentFrame;
    }

    public final void stop() {
        // Only drops the flag; an in-flight request still completes, and its frame is then parked
        // or released by onFrameReady.
        running = false;
    }

    /**
     * Playback stops only when the last listener leaves.
     */
    public void unsubscribe(FrameListener frameListener) {
        listeners.remove(frameListener);
        if (listeners.isEmpty()) {
            stop();
        }
    }

    public final void recycleCurrentFrame() {
        if (currentFrame != null) {
            bitmapPool.put(currentFrame);
            currentFrame = null;
        }
    }

    public int getLoopCount() {
        return frameReader.getLoopCount();
    }

    /**
     * The first listener starts playback; later ones join the running loop, and adding the same
     * listener twice throws.
     */
    public void subscribe(FrameListener listener) {
        if (cleared) {
            throw new IllegalStateException("Cannot subscribe to a cleared frame loader");
        }
        if (listeners.contains(listener)) {
            throw new IllegalStateException("Cannot subscribe twice in a row");
        }

        boolean start = listeners.isEmpty();
        listeners.add(listener);
        if (start) {
            start();
        }
    }

    /**
     * Both arguments must be non-null. The transformation is added to the request builder so every
     * decoded frame gets it, and the size and width and height come from the first frame.
     */
    public void initialize(Transformation<Bitmap> frameTransformation, Bitmap firstFrame) {

        this.frameTransformation = Preconditions.checkNotNull(frameTransformation);
        this.currentFrame = Preconditions.checkNotNull(firstFrame);
        this.requestBuilder = requestBuilder
                .apply(new RequestOptions().transform(frameTransformation));
        this.frameByteCount = Util.getBitmapByteSize(firstFrame);
        this.frameWidth = firstFrame.getWidth();
        this.frameHeight = firstFrame.getHeight();
    }

    public ByteBuffer getFrameBuffer() {
        // A read-only view that shares the decoder's content but has its own position and limit.
        return frameReader.getData().asReadOnlyBuffer();
    }

    public static RequestBuilder<Bitmap> createRequestBuilder(RequestManager rm, int width,
                                                              int height) {
        // Frames skip the disk and memory caches, use Glide's animation bitmap pool and are
        // decoded at the given override size.
        return rm.asBitmap()
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)
                        .useAnimationPool(true)
                        .skipMemoryCache(true)
                        .override(width, height));
    }

    public interface FrameListener {
        void onFrame();
    }

    /**
     * Equal only when both the wrapped key and the frame index match; the hash is 31 times the
     * wrapped hash plus the index, for example 31 × 7 + 2 = 219.
     */
    public static class FrameCacheKey implements Key {
        public final Key wrappedKey;
        public final int frameIndex;

        public FrameCacheKey(Key wrappedKey, int frameIndex) {
            this.wrappedKey = wrappedKey;
            this.frameIndex = frameIndex;
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof FrameCacheKey) {
                FrameCacheKey other = (FrameCacheKey) o;
                return wrappedKey.equals(other.wrappedKey) && frameIndex == other.frameIndex;
            }
            return false;
        }

        @Override
        public int hashCode() {
            int result = wrappedKey.hashCode();
            result = 31 * result + frameIndex;
            return result;
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            // Only the first 4 of the 12 bytes hold the index and the other 8 stay zero; all 12 go
            // into the digest before the wrapped key's bytes.
            byte[] array = ByteBuffer.allocate(12).putInt(frameIndex)
                    .array();
            messageDigest.update(array);
            wrappedKey.updateDiskCacheKey(messageDigest);
        }
    }

    public class FrameHandlerCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            // Message 1 carries a finished frame to onFrameReady. Message 2 releases a target's
            // request; it returns false, so the Handler also gets a chance to handle it.
            if (msg.what == 1) {
                FrameTarget real = (FrameTarget) msg.obj;
                onFrameReady(real);
                return true;
            } else if (msg.what == 2) {
                FrameTarget real = (FrameTarget) msg.obj;
                requestManager.clear(real);
            }
            return false;
        }
    }

    /**
     * readyTimeMs is on the uptimeMillis clock, which is what sendMessageAtTime expects.
     */
    public static class FrameTarget extends CustomTarget<Bitmap> {
        public final Handler handler;
        public final int frameIndex;
        public final long readyTimeMs;
        public Bitmap resource;

        public FrameTarget(Handler handler, int frameIndex, long readyTimeMs) {
            this.handler = handler;
            this.frameIndex = frameIndex;
            this.readyTimeMs = readyTimeMs;
        }

        @Override
        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
            this.resource = resource;

            Message msg = handler.obtainMessage(1, this);
            handler.sendMessageAtTime(msg, readyTimeMs);
        }

        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {
            this.resource = null;
        }

        public Bitmap getResource() {
            return resource;
        }
    }

    public interface Cancelable {
        void cancel();
    }
}
