/*
 * Picks ad loaders for a slot from an in-memory repository holding a list per slot. createLoaders
 * first checks that the slot has a list, then takes either the two highest-priced loaders or the
 * highest-priced loaded one. A forbidden loader is always skipped, and disabled ones are skipped
 * on request. Each read sorts a new list built from the stored one, so the stored order is never
 * changed by a read.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.xiang.yun.major.adcore.ad.loader.AdLoader;
import com.xiang.yun.major.adcore.core.XYAdHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands out the loaders the SDK holds for a slot, best price first.
 */
public final class LoaderFactory {
    public static final AdLoaderRepository repository = new MemoryRepository();

    /**
     * @return the two best loaders held for the slot (best first; a missing one is null), or only
     * the best when {@code isAll} is false; null when none is held
     */
    public static AdLoader[] createLoaders(String slotId, XYAdHandler handler, @Nullable AdLoader forbidLoader, boolean isAll, boolean needExcludeDisabled) {
        // A null slot id, or a slot with no list, gives null rather than an array.
        if (!repository.hasLoader(slotId)) {
            return null;
        }
        if (isAll) {
            return repository.getLoaders(slotId, forbidLoader, needExcludeDisabled);
        }
        // Here getLoader gets isAll false, so only a loader whose isLoaded is true counts; the
        // second array entry is always null.
        return new AdLoader[]{repository.getLoader(slotId, forbidLoader, false, needExcludeDisabled), null};
    }

    /**
     * The loaders of each key in memory, kept in price order.
     */
    static final class MemoryRepository implements AdLoaderRepository {
        private final Map<String, List<AdLoader>> loaders = new ConcurrentHashMap<>();

        @Override
        public synchronized void putLoader(String key, AdLoader adLoader) {
            // Removing before adding moves a loader already held to the end, so a key never holds
            // the same loader twice.
            List<AdLoader> list = loaders.computeIfAbsent(key, k -> new ArrayList<>());
            list.remove(adLoader);
            list.add(adLoader);
        }

        @Override
        public synchronized void removeLoader(String key, AdLoader adLoader) {
            List<AdLoader> list = loaders.get(key);
            // A key whose list becomes empty is dropped, so hasLoader turns false for it.
            if (list != null && list.remove(adLoader) && list.isEmpty()) {
                loaders.remove(key);
            }
        }

        @Override
        public boolean hasLoader(String key) {
            return key != null && loaders.containsKey(key);
        }

        @Override
        public synchronized AdLoader getLoader(String key, @Nullable AdLoader forbidLoader, boolean isAll, boolean needExcludeDisabled) {
            for (AdLoader loader : sorted(key, forbidLoader, needExcludeDisabled)) {
                if (isAll || loader.isLoaded()) {
                    return loader;
                }
            }
            return null;
        }

        @Override
        public synchronized AdLoader[] getLoaders(String key, @Nullable AdLoader forbidLoader, boolean needExcludeDisabled) {
            List<AdLoader> list = sorted(key, forbidLoader, needExcludeDisabled);
            return new AdLoader[]{list.size() > 0 ? list.get(0) : null, list.size() > 1 ? list.get(1) : null};
        }

        private List<AdLoader> sorted(String key, AdLoader forbidLoader, boolean excludeDisabled) {
            List<AdLoader> result = new ArrayList<>();
            List<AdLoader> list = key != null ? loaders.get(key) : null;
            if (list != null) {
                for (AdLoader loader : list) {
                    // The forbidden loader is matched by identity, not by equals.
                    if (loader != forbidLoader && !(excludeDisabled && loader.isDisabled())) {
                        result.add(loader);
                    }
                }
            }
            // Descending price: prices 1.5, 3.0, 2.0 come out as 3.0, 2.0, 1.5; equal prices keep
            // insertion order because List.sort is stable.
            result.sort((a, b) -> Double.compare(b.getPrice(), a.getPrice()));
            return result;
        }
    }
}
