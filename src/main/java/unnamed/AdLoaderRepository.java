/*
 * Contract for storing AdLoader objects under string keys: put, remove, check presence, and fetch
 * either one loader or an array, each fetch taking a nullable loader argument and boolean flags.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.xiang.yun.major.adcore.ad.loader.AdLoader;

public interface AdLoaderRepository extends LoaderStore {
    String positionTag = StringDecoder.decode("");

    void putLoader(String key, AdLoader adLoader);

    void removeLoader(String key, AdLoader adLoader);

    boolean hasLoader(String key);

    AdLoader getLoader(String key, @Nullable AdLoader forbidLoader, boolean isAll, boolean needExcludeDisabled);

    AdLoader[] getLoaders(String key, @Nullable AdLoader forbidLoader, boolean needExcludeDisabled);
}
