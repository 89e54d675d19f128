package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/**
 * Stand-in for kotlinx-coroutines' IO dispatcher holder under a renamed name.
 */
public final class DispatcherHolder {
    public static final DispatcherHolder INSTANCE = new DispatcherHolder();

    public CoroutineDispatcher getIo() {
        return Dispatchers.getIO();
    }
}
