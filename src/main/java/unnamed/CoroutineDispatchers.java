package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;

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
        CoroutineDispatcher coroutineDispatcherCreate = DefaultDispatchers.create();
        defaultDispatcher = coroutineDispatcherCreate;
        unconfinedDispatcher = UnconfinedDispatchers.INSTANCE;
        ioDispatcher = DispatcherHolder.INSTANCE.getIo();
    }

    @NotNull
    public static final CoroutineDispatcher getDefaultDispatcher() {
        return defaultDispatcher;
    }

    @NotNull
    public static final MainDispatcher getMainDispatcher() {
        return MainDispatcherHolder.MAIN;
    }

    @NotNull
    public static final CoroutineDispatcher getIoDispatcher() {
        return ioDispatcher;
    }
}
