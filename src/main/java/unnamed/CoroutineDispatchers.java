/*
 * Exposes the kotlinx default, IO and unconfined dispatchers, each read once into a static field
 * when the class loads. The main dispatcher is instead fetched from Dispatchers on every call.
 */
package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

import org.jetbrains.annotations.NotNull;

public final class CoroutineDispatchers {
    @NotNull
    public static final CoroutineDispatcher defaultDispatcher;

    @NotNull
    public static final CoroutineDispatcher ioDispatcher;

    public static final CoroutineDispatchers instance = new CoroutineDispatchers();

    @NotNull
    public static final CoroutineDispatcher unconfinedDispatcher;

    static {
        defaultDispatcher = Dispatchers.getDefault();
        unconfinedDispatcher = Dispatchers.getUnconfined();
        ioDispatcher = Dispatchers.getIO();
    }

    @NotNull
    public static final CoroutineDispatcher getDefaultDispatcher() {
        return defaultDispatcher;
    }

    @NotNull
    public static final MainCoroutineDispatcher getMainDispatcher() {
        // Nothing is cached here, so each call asks Dispatchers for the main dispatcher at that
        // moment.
        return Dispatchers.getMain();
    }

    @NotNull
    public static final CoroutineDispatcher getIoDispatcher() {
        return ioDispatcher;
    }
}
