/*
 * Gives Glide's DiskLruCacheFactory a size limit and a directory under the app's internal cache
 * dir, resolved only when Glide asks for it.
 */
package unnamed;

import android.content.Context;

import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;

import java.io.File;

/**
 * 创建默认图片缓存的工厂类<br/>
 */
public final class ImageDiskCacheFactory extends DiskLruCacheFactory {

    public ImageDiskCacheFactory(Context context) {
        // The default limit is 250 * 1024 * 1024 = 262,144,000 bytes.
        this(context, "image_manager_disk_cache", 250 * 1024 * 1024);
    }

    /**
     * 创建图片自定义缓存工厂类
     * @param context 上下文
     * @param diskCacheName 缓存名称
     * @param diskCacheSize 缓存总大小
     */
    public ImageDiskCacheFactory(final Context context, final String diskCacheName, long diskCacheSize) {
        super(new CacheDirectoryGetter() {
            @Override
            public File getCacheDirectory() {
                File cacheDirectory = context.getCacheDir();
                if (cacheDirectory == null) {
                    // When the system reports no cache dir, null is returned instead of a
                    // directory.
                    return null;
                }

                if (diskCacheName != null) {
                    return new File(cacheDirectory, diskCacheName);
                }

                // A null diskCacheName makes the cache use the cache dir itself.
                return cacheDirectory;
            }
        }, diskCacheSize);
    }
}
