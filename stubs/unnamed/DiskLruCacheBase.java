package unnamed;

import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;

import java.io.File;

/**
 * Stand-in for Glide's DiskLruCacheFactory (and its CacheDirectoryGetter) under renamed names:
 * hands on to it.
 */
public class DiskLruCacheBase extends DiskLruCacheFactory {

    public interface DirectoryProvider {
        File getDirectory();
    }

    public DiskLruCacheBase(DirectoryProvider directoryProvider, long diskCacheSize) {
        super(directoryProvider::getDirectory, diskCacheSize);
    }
}
