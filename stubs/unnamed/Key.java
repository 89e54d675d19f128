package unnamed;

/**
 * Stand-in for Glide's Key under its renamed name: Glide's own interface.
 */
public interface Key extends com.bumptech.glide.load.Key {
}
