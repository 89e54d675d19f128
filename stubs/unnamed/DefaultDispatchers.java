package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/**
 * Stand-in for kotlinx-coroutines' default dispatcher factory under a renamed name.
 */
public final class DefaultDispatchers {
    public static CoroutineDispatcher create() {
        return Dispatchers.getDefault();
    }
}
