package unnamed;

/**
 * A store of the SDK's ad loaders; {@link AdLoaderRepository} says what it holds.
 */
public interface LoaderStore {
}
