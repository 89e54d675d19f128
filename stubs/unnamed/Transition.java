package unnamed;

/**
 * Stand-in for Glide's Transition under its renamed name: Glide's own interface.
 */
public interface Transition<R> extends com.bumptech.glide.request.transition.Transition<R> {
}
