/*
 * Runs a WebpFrameLoader over a three-frame decoder built from solid-colour 4x4 bitmaps. It checks
 * that frames advance after each frame's own delay and wrap from the last frame to the first.
 * Glide decodes frames on its own threads while the test moves the shadowed main looper's clock,
 * so each step first waits for the next frame and then moves time up to and across the delay. It
 * also checks that dropping the last listener stops the frames, that subscribing one listener
 * twice throws, and that clear empties the loader and refuses new listeners.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp.decoder.WebpDecoder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class WebpFrameLoaderTest {
    /**
     * Frame i is filled with COLORS[i], so reading a single pixel tells which frame is displayed.
     */
    private static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE};
    /**
     * DELAYS[i] is how long frame i stays up, in milliseconds, before the next frame replaces it.
     */
    private static final int[] DELAYS = {100, 200, 300};

    /**
     * Returns each frame unchanged and adds nothing to the disk cache key, so pixel colours
     * survive as drawn.
     */
    private static final Transformation<Bitmap> AS_IS = new Transformation<Bitmap>() {
        @NonNull
        @Override
        public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource,
                                          int outWidth, int outHeight) {
            return resource;
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        }
    };

    private final ShadowLooper main = shadowOf(Looper.getMainLooper());

    @Test
    public void framesAdvanceByTheirDelaysThroughGlide() throws Exception {
        Bitmap[] frames = new Bitmap[3];
        for (int i = 0; i < frames.length; i++) {
            frames[i] = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
            frames[i].eraseColor(COLORS[i]);
        }
        Glide glide = Glide.get(RuntimeEnvironment.getApplication());
        WebpDecoder.registerComponents(glide, glide.getRegistry()); // as the webp integration's Glide module does
        WebpDecoder decoder = new WebpDecoder(ByteBuffer.wrap(new byte[64]), frames, DELAYS, 0);
        WebpFrameLoader loader = new WebpFrameLoader(glide, decoder,
                4, 4, AS_IS, frames[0].copy(Bitmap.Config.ARGB_8888, true));
        List<Integer> told = new ArrayList<>();
        // Each notification records the current frame index, so told ends up as the order in which
        // frames were shown.
        WebpFrameLoader.FrameListener listener = () -> told.add(loader.getCurrentFrameIndex());

        loader.subscribe(listener);
        await(() -> told.size() == 1); // the first frame waits for no delay
        assertEquals(COLORS[0], loader.getDisplayedFrame().getPixel(0, 0));
        for (int shown = 1; shown <= 3; shown++) { // frames 1 and 2, then frame 0 again
            // Time is moved only once Glide has decoded the next frame into nextTarget.
            await(() -> loader.nextTarget.getResource() != null);
            // Example: for shown = 1 the clock moves 99 of frame 0's 100 ms and told stays at 1;
            // the next 1 ms shows frame 1 and told grows to 2. For shown = 3 the index wraps to 3
            // % 3 = 0.
            main.idleFor(Duration.ofMillis(DELAYS[shown - 1] - 1));
            assertEquals(shown, told.size());
            main.idleFor(Duration.ofMillis(1));
            assertEquals(shown + 1, told.size());
            assertEquals(shown % 3, loader.getCurrentFrameIndex());
            assertEquals(COLORS[shown % 3], loader.getDisplayedFrame().getPixel(0, 0));
        }
        assertEquals(Arrays.asList(0, 1, 2, 0), told);

        loader.unsubscribe(listener); // the last listener gone: no more frames
        // The frame already requested still arrives; a full second, longer than any delay, then
        // passes with no new notification.
        await(() -> loader.nextTarget.getResource() != null);
        main.idleFor(Duration.ofSeconds(1));
        assertEquals(4, told.size());

        WebpFrameLoader.FrameListener other = () -> { };
        loader.subscribe(other);
        assertThrows(IllegalStateException.class, () -> loader.subscribe(other));
        loader.clear();
        assertNull(loader.currentTarget);
        assertNull(loader.getCurrentFrame());
        assertEquals(0, loader.getFrameCount());
        // After clear, subscribing any listener throws IllegalStateException.
        assertThrows(IllegalStateException.class, () -> loader.subscribe(listener));
    }

    /** Glide decodes on its own threads and answers on the main looper: run it until the condition holds. */
    private void await(BooleanSupplier condition) throws InterruptedException {
        // Each round sleeps 10 ms for Glide's threads, then runs what they posted to the main
        // looper; 500 rounds allow about five seconds.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            main.idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
