package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/**
 * Stand-in for kotlinx-coroutines' unconfined dispatcher under a renamed name.
 */
public final class UnconfinedDispatchers {
    public static final CoroutineDispatcher INSTANCE = Dispatchers.getUnconfined();
}
