package unnamed;

/**
 * Stand-in for Glide's Transformation under its renamed name: Glide's own interface.
 */
public interface Transformation<T> extends com.bumptech.glide.load.Transformation<T> {
}
