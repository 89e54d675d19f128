/*
 * Checks that ImageDiskCacheFactory builds a Glide DiskCache inside an image_manager_disk_cache
 * folder under the context's cache folder. A value is written through a Writer and read back by
 * the same key. build returns null when the context reports no cache folder.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.ContextWrapper;

import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.signature.ObjectKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ImageDiskCacheFactoryTest {

    @Test
    public void aValuePutIsReadBackFromTheNamedCacheFolder() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        DiskCache cache = new ImageDiskCacheFactory(app).build();
        ObjectKey key = new ObjectKey("https://example.com/banner.webp");
        byte[] value = "banner bytes".getBytes(StandardCharsets.UTF_8);
        // Glide hands the writer a file to fill. Returning true commits that file under the key,
        // and returning false discards it.
        cache.put(key, file -> {
            try {
                Files.write(file.toPath(), value);
                return true;
            } catch (Exception e) {
                return false;
            }
        });

        File stored = cache.get(key);
        assertArrayEquals(value, Files.readAllBytes(stored.toPath()));
        // The stored file sits directly in the named folder under getCacheDir.
        assertEquals(new File(app.getCacheDir(), "image_manager_disk_cache"), stored.getParentFile());

        // a context without a cache folder gives no cache
        Context noCacheFolder = new ContextWrapper(app) {
            @Override
            public File getCacheDir() {
                return null;
            }
        };
        assertNull(new ImageDiskCacheFactory(noCacheFolder).build());
    }
}
