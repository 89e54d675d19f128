package unnamed;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

/**
 * Stand-in for Glide's ObjectKey under its renamed name: hands on to it.
 */
public final class ObjectKey implements Key {
    private final com.bumptech.glide.signature.ObjectKey key;

    public ObjectKey(Object object) {
        key = new com.bumptech.glide.signature.ObjectKey(object);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ObjectKey && key.equals(((ObjectKey) o).key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        key.updateDiskCacheKey(messageDigest);
    }
}
